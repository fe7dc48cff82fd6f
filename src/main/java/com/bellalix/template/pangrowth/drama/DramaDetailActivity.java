package com.bellalix.template.pangrowth.drama;

import androidx.appcompat.app.AppCompatActivity;

/** One drama's page; the drama comes in the intent's extras. */
public class DramaDetailActivity extends AppCompatActivity {
}
