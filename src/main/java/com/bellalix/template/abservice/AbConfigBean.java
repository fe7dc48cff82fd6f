/*
 * Holds one config reply: an int code, a text description and a raw config payload string. Each
 * value sits in a private field that is read or replaced only through its getter and setter.
 * Nothing is checked or converted on the way in or out, so null and any int pass straight through.
 * An unset field reads as 0 or null.
 */
package com.bellalix.template.abservice;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops a minifying build from renaming or dropping this class and its members, so name-based
 * mapping still matches after a release build.
 */
@Keep
public class AbConfigBean implements Serializable {

    /**
     *返回码
     */
    private int code;
    /**
     *描述说明
     */
    private String desc;

    /**
     * Reads the field once into a local and returns that value unchanged.
     */
    public int getCode() {
        int code = this.code;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }

    }

    public String getDesc() {
        String desc = this.desc;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }

    }

    /**
     * 配置的数据
     */
    private String configData;

    /**
     * configData is declared below the other accessors, but it is an ordinary instance field;
     * declaration order has no effect.
     */
    public String getConfigData() {
        String configData = this.configData;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return configData;
    }

    /**
     * Stores the payload string as given, unparsed; this class has no link to ConfigData.
     */
    public void setConfigData(String configData) {
        this.configData = configData;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }

    }
}
