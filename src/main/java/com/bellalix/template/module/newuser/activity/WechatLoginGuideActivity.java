package com.bellalix.template.module.newuser.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Guides the new user to sign in. */
public class WechatLoginGuideActivity extends AppCompatActivity {
}
