/*
 * Wraps a single string, abValue, behind a getter and setter; it reads null until set, and
 * Serializable plus Keep let it be stored whole and keep its member names after minification.
 */
package com.bellalix.template.abservice;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConfigData implements Serializable {
    private String abValue;

    public String getAbValue() {
        String abValue = this.abValue;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }

    }
}
