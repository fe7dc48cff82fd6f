package com.bellalix.template.module.main;

import androidx.appcompat.app.AppCompatActivity;

/** The app's main page. */
public class MainActivity extends AppCompatActivity {
}
