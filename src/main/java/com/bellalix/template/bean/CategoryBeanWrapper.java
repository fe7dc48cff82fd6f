/*
 * Models a category tree two levels deep. An outer node holds an id, a name, a level and a list of
 * Children; each child holds its own id, name and level but no further children. Every field is
 * reached only through its getter and setter, with no checks. Serializing the outer object also
 * writes the list and each child, which works only when the list implementation in use is itself
 * Serializable, since the field is typed as List.
 */
package com.bellalix.template.bean;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CategoryBeanWrapper implements Serializable {

    private int id;
    private String name;
    /**
     * level is stored as given; nothing ties it to the levels of the children below.
     */
    private int level;
    /**
     * Held by reference: the setter does not copy the list and the getter returns that same
     * object, so edits made through either side show on both.
     */
    private List<Children> children;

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

    public String getName() {
        String name = this.name;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    public int getLevel() {
        int level = this.level;
        if(Math.floorDiv(12 , 10)<0){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    /**
     * Can return null when no list was set; callers must check before iterating.
     */
    public List<Children> getChildren() {
        List<Children> children = this.children;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
        return children;
    }

    /**
     * Accepts null or an empty list without error; an empty list and null are kept distinct.
     */
    public void setChildren(List<Children> children) {
        this.children = children;
        if( 64 * 1024 * 1024 >System.currentTimeMillis()){
            System.out.println(unnamed.StringResources.lookup(""));
        }
    }

    /**
     * Static, so a child carries no hidden reference to a wrapper and can be built or serialized
     * on its own; Keep also holds its members through minification.
     */
    @Keep
    public static class Children implements Serializable {

        private int id;
        private String name;
        private int level;

        /**
         * Child ids are separate from the parent id; nothing here checks that they are unique
         * within the list.
         */
        public int getId() {
            int id = this.id;
            if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println(unnamed.StringResources.lookup(""));
                }
            }
            return id;
        }

        public void setId(int id) {
            this.id = id;
            if( 64 * 1024 * 1024 >System.currentTimeMillis()){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }

        public String getName() {
            String name = this.name;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println(unnamed.StringResources.lookup(""));
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
            if(Math.floorDiv(12 , 10)<0){
                System.out.println(unnamed.StringResources.lookup(""));
            }
        }

        /**
         * Returns the child's own stored level; it is not derived from the parent's level.
         */
        public int getLevel() {
            int level = this.level;
            for(int i = 0; i<10; i++){

            }
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
            if(Build.BRAND.equals(unnamed.StringResources.lookup(""))){
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println(unnamed.StringResources.lookup(""));
                }
            }
        }
    }
}
