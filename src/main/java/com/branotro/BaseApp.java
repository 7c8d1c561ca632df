/*
 * Empty Application subclass that App extends; it adds no behavior.
 */
package com.branotro;

import android.app.Application;

public class BaseApp extends Application {
}
