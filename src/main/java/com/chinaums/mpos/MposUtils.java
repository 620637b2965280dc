/*
 * Declares an empty class with no fields or methods.
 */
package com.chinaums.mpos;

public class MposUtils
{
}
