/*
 * Caches the application context, package name and Resources given to init. Resources are then
 * looked up by name, returning -1 or null until init has received a non-null context. Styleable
 * arrays, which Resources cannot return by name, are read by reflection from the app's generated R
 * class.
 */
package com.zenvovel.asdk.framework.utility;

import android.content.Context;
import android.content.res.Resources;

public class ResUtils {
    private static Context appContext;
    private static Resources resources;
    private static String packageName;

    /**
     * A null context is ignored and any earlier cached values stay in place.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            packageName = appContext.getPackageName();
            resources = appContext.getResources();
        }
    }

    /**
     * 获取资源标识id
     */
    public static int getIdentifier(String resName, String defType) {
        return resources == null ?
                -1 : resources.getIdentifier(resName, defType, packageName);
    }

    /**
     * 获取资源字符串
     */
    public static String getResStr(String resName, String defType) {
        return resources == null ?
                null : resources.getString(getIdentifier(resName, defType));
    }

    public static int[] getStyleableIntArray(String resName) {
        return getResourceIDsByName(resName, "styleable", packageName);
    }

    /**
     * Finds the nested class of packageName.R whose binary name after '$' equals resType, for
     * example R$styleable. It reads the static int[] field resName from that class; on any
     * reflection failure the result is null.
     */
    private static int[] getResourceIDsByName(String resName, String resType, String packageName){
        int[] result = null;
        try{
            Class<?>[] classes = Class.forName(packageName + ".R").getClasses();
            Class desClass = null;
            for(int i=0; i<classes.length; i++){
                String[] temp = classes[i].getName().split("\\$");
                if(temp.length>=2 && temp[1].equals(resType)){
                    desClass = classes[i];
                    break;
                }
            }
            if(desClass != null){
                // The field is static, so the object passed to get is ignored.
                result = (int[])desClass.getField(resName).get(resName);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }
}
