/*
 * Declares two package-private integer status constants, 1 and 2.
 */
package com.landicorp.umsicc.driver;

interface StatusCodes {

    int STATUS_1 = 1;

    int STATUS_2 = 2;
}
