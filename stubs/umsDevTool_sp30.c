/*
 * Stand-in for the card terminal's library umsDevTool_sp30.dll; it is not the terminal. The Maven
 * build compiles it into target/stubs/umsDevTool_sp30.dll, a Linux shared object under the name
 * that the library loads. It reads no card and asks no bank: it checks the request, answers in the
 * terminal's reply format and, on "00", leaves the receipt in print.txt in its own folder.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define REPLY_LENGTH 274
#define REQUEST_FIELDS 10

static long lastNumber;

/* A positive decimal number, as the request's amount must be for a pay, a void and a refund. */
static int isPositiveAmount(const char *text) {
    char *end;
    double amount = strtod(text, &end);
    return end != text && *end == '\0' && amount > 0;
}

/* Pads the reply with spaces to exactly REPLY_LENGTH bytes, the part of it that the caller reads. */
static int reply(char *response, const char *text) {
    snprintf(response, REPLY_LENGTH + 1, "%-*s", REPLY_LENGTH, text);
    return 0;
}

static void writeReceipt(const char *transType, const char *amount, const char *voucherNo,
                         const char *referenceNo, const char *card, const char *dateTime) {
    Dl_info info;
    char path[4096 + sizeof "print.txt"];
    if (!dladdr((void *) writeReceipt, &info)) {
        return;
    }
    snprintf(path, 4096, "%s", info.dli_fname);
    char *slash = strrchr(path, '/');
    strcpy(slash ? slash + 1 : path, "print.txt");
    FILE *file = fopen(path, "w");
    if (!file) {
        return;
    }
    const char *copies[] = {"MERCHANT COPY", "CARDHOLDER COPY"};
    for (int i = 0; i < 2; i++) {
        fprintf(file, "%sUNIONPAY CARD RECEIPT\n%s\nTRANS TYPE %s\nCARD %s\nVOUCHER %s  REFERENCE %s\n"
                "AMOUNT %s\n\nTIME %s\n", i ? "CUTPAPER\n" : "", copies[i], transType, card,
                voucherNo, referenceNo, amount, dateTime);
    }
    fclose(file);
}

int umsTraditionalPay(const char *cardType, const char *transType, const char *request, char *response) {
    /* 1 amount|2 original voucher|3 original reference|4 original date|5..|6 operator|7..10 */
    char copy[1024];
    char *fields[REQUEST_FIELDS];
    snprintf(copy, sizeof copy, "%s", request ? request : "");
    char *field = copy;
    for (int i = 0; i < REQUEST_FIELDS; i++) {
        fields[i] = field ? field : "";
        field = field ? strchr(field, '|') : NULL;
        if (field) {
            *field++ = '\0';
        }
    }
    int pay = !strcmp(transType, "01"), cancel = !strcmp(transType, "02");
    int reprint = !strcmp(transType, "03"), refund = !strcmp(transType, "06");
    if (!pay && !cancel && !reprint && !refund) {
        return reply(response, "12|UNSUPPORTED TRANSACTION TYPE|");
    }
    if (!reprint && !isPositiveAmount(fields[0])) {
        return reply(response, "13|INVALID AMOUNT|");
    }
    if ((cancel || reprint) && !*fields[1]) {
        return reply(response, "25|NO ORIGINAL VOUCHER|");
    }
    if (refund && (!*fields[3] || !*fields[2])) {
        return reply(response, "25|NO ORIGINAL DATE OR REFERENCE|");
    }

    time_t now = time(NULL);
    if (!lastNumber) {
        lastNumber = now % 100000;
    }
    long number = ++lastNumber;
    char voucherNo[16], referenceNo[16], dateTime[32], clearDate[8], text[REPLY_LENGTH + 1];
    snprintf(voucherNo, sizeof voucherNo, "%06ld", number % 1000000);
    snprintf(referenceNo, sizeof referenceNo, "%012ld", number);
    strftime(dateTime, sizeof dateTime, "%Y-%m-%d %H:%M:%S", localtime(&now));
    strftime(clearDate, sizeof clearDate, "%m%d", localtime(&now));
    const char *card = "622848******0016";
    const char *voucher = reprint ? fields[1] : voucherNo;
    /* code|message|type|amount|discount|voucher|merchant|terminal|card|reference|date|clear date|
       balance|operator|trace|bank|account|channel|authorisation|exchange area */
    snprintf(text, sizeof text, "00|APPROVED|%s|%.12s|0.00|%.6s|898330100000001|00000001|%s|%s|%s|%s|0.00|"
             "%.16s|%s|0102|000000000000|01|%s|", transType, fields[0], voucher, card, referenceNo,
             dateTime, clearDate, *fields[5] ? fields[5] : "0", voucherNo, voucherNo);
    writeReceipt(transType, fields[0], voucher, referenceNo, card, dateTime);
    return reply(response, text);
}
