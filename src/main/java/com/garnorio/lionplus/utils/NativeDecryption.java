/*
 * Declares an empty class with no fields or methods.
 */
package com.garnorio.lionplus.utils;

public class NativeDecryption {
}
