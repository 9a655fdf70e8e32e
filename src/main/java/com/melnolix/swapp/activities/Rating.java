/*
 * An empty activity that, per the tests, the splash opens next.
 */
package com.melnolix.swapp.activities;

import com.melnolix.swapp.NewActivity;

public class Rating extends NewActivity {
}
