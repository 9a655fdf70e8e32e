/*
 * An empty Activity subclass that Rating extends.
 */
package com.melnolix.swapp;

import android.app.Activity;

public class NewActivity extends Activity {
}
