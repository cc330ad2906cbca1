/*
 * Resolves a resource id by type and name in the app's own package, giving 0 if absent or on
 * error.
 */
package com.belsano.helper;

import android.content.Context;

public class NBResFinder {
	
	public static int getId(Context context,String className,String pathName) {
		int id = 0;
        try {            
            id = context.getResources().getIdentifier(pathName,className,context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
	}
	
}
