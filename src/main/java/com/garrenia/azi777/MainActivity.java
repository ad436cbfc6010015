/*
 * Declares an empty AppCompatActivity with no behaviour of its own.
 */
package com.garrenia.azi777;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
