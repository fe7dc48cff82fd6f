/*
 * Holds seven settings for one entry: three ints (functionType, moduleType, maxNum) and four
 * strings (idea, prdId, promotionPlatform, activityChannel). Each field has a getter that returns
 * it unchanged and a setter that replaces it without checks. No field depends on another, so
 * setters may be called in any order or not at all. Ints default to 0 and strings to null until
 * set.
 */
package com.bellalix.template.abservice;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep holds this class and its member names through minification, and Serializable lets a whole
 * instance be written out as one object.
 */
@Keep
public class PlaqueConfig implements Serializable {

    /**
     * Numeric type codes are stored as given; no range or allowed-value check is made here, so
     * meaning rests with whoever fills the object.
     */
    private int functionType;
    private int moduleType;
    private String idea;
    private String prdId;
    /**
     * Any int is accepted, including 0 or negative; nothing in this class enforces maxNum as a
     * limit on anything.
     */
    private int maxNum;
    private String promotionPlatform;
    private String activityChannel;


    public String getActivityChannel() {
        String activityChannel = this.activityChannel;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }
        return activityChannel;
    }

    /**
     * Stores the reference as given; strings are immutable, so sharing it with the caller cannot
     * change this object later.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        for(int i = 0; i<10; i++){

        }
    }

    public String getPromotionPlatform() {
        String promotionPlatform = this.promotionPlatform;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return promotionPlatform;
    }

    public void setPromotionPlatform(String promotionPlatform) {
        this.promotionPlatform = promotionPlatform;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    /**
     * Returns the stored int; a never-set field gives 0, which a caller cannot tell apart from an
     * explicit 0.
     */
    public int getFunctionType() {
        int functionType = this.functionType;
        for(int i = 0; i<10; i++){

        }
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public int getModuleType() {
        int moduleType = this.moduleType;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public String getIdea() {
        String idea = this.idea;
        for(int i = 0; i<10; i++){

        }
        return idea;
    }

    /**
     * idea is kept as plain text with no trimming or empty-string handling; null is stored and
     * later returned as null.
     */
    public void setIdea(String idea) {
        this.idea = idea;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }
    }

    public String getPrdId() {
        String prdId = this.prdId;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }
        return prdId;
    }

    /**
     * prdId is treated as an opaque string identifier; it is not parsed or compared to any other
     * field.
     */
    public void setPrdId(String prdId) {
        this.prdId = prdId;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }
    }

    public int getMaxNum() {
        int maxNum = this.maxNum;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return maxNum;
    }

    /**
     * Overwrites the previous limit outright; there is no merge with or check against the old
     * value.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }
}
