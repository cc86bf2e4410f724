/*
 * Declares an empty model class with no fields or methods.
 */
package com.garnorio.lionplus.data.model;

public class AppUpdateConfig {
}
