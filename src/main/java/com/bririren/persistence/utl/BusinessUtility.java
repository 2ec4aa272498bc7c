package com.bririren.persistence.utl;

import java.util.Date;

public class BusinessUtility {

    /**
     * Today's date, as the clock of this machine gives it.
     */
    public static Date today() {
        return new Date();
    }
}
