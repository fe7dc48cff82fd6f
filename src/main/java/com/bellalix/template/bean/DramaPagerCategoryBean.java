/*
 * Describes one category entry for a paged drama view: a name, an id, a short desc, a longer
 * introduce text, a background image URL and a selection flag. All six values are independent
 * fields, each reached through its own getter and setter with no validation. isSelect is the only
 * boolean; it starts false and changes only when setSelect is called.
 */
package com.bellalix.template.bean;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DramaPagerCategoryBean implements Serializable {

    private String name;
    private int id;
    /**
     * The accessors isSelect() and setSelect() follow the JavaBean boolean pattern, so bean-style
     * tools see a property named select, while tools that read fields directly see isSelect.
     */
    private boolean isSelect;
    private String desc;
    private String introduce;
    /**
     * Kept as a plain string; it is not checked or parsed as a URL, so malformed or null values
     * pass through.
     */
    private String backgroundUrl;

    public String getName() {
        String name = this.name;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    /**
     * A never-set id reads as 0, so 0 cannot mark a real category without ambiguity.
     */
    public int getId() {
        int id = this.id;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return id;
    }

    public void setId(int id) {
        this.id = id;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public boolean isSelect() {
        boolean isSelect = this.isSelect;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return isSelect;
    }

    /**
     * Plain assignment needs no this. here, because the parameter is named select and does not
     * hide the field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public String getDesc() {
        String desc = this.desc;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public String getBackgroundUrl() {
        String backgroundUrl = this.backgroundUrl;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public String getIntroduce() {
        String introduce = this.introduce;
        if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }
        return introduce;
    }

    /**
     * The introduce text is stored as given, with no length limit or trimming.
     */
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
        for(int i = 0; i<10; i++){

        }
    }
}
