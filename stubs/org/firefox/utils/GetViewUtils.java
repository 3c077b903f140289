// Stand-in for the outside utility library org.firefox (not available): fills a view holder
// from a layout by field name.
package org.firefox.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class GetViewUtils {

	/**
	 * As CreateViewByHolder(View, Class, Class) on the window's decor view.
	 */
	public static Object CreateViewByHolder(Window window, Class holderClass, Class idClass) {
		return CreateViewByHolder(window.getDecorView(), holderClass, idClass);
	}

	/**
	 * Creates a holder, sets each of its fields to the view found under the id of the same name in
	 * idClass (R.id), and stores the holder as the view's tag. Fields without such an id stay
	 * null. An inner (non-static) holder gets as its outer instance the view's context when that
	 * is of the outer class (an activity), else null.
	 */
	public static Object CreateViewByHolder(View view, Class holderClass, Class idClass) {
		try {
			Object holder;
			Class<?> outer = holderClass.getEnclosingClass();
			if (outer != null && !Modifier.isStatic(holderClass.getModifiers())) {
				Constructor<?> c = holderClass.getDeclaredConstructor(outer);
				c.setAccessible(true);
				holder = c.newInstance(findOuter(view.getContext(), outer));
			} else {
				Constructor<?> c = holderClass.getDeclaredConstructor();
				c.setAccessible(true);
				holder = c.newInstance();
			}
			for (Field field : holderClass.getDeclaredFields()) {
				if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()))
					continue;
				Field idField;
				try {
					idField = idClass.getField(field.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				field.setAccessible(true);
				field.set(holder, view.findViewById(idField.getInt(null)));
			}
			view.setTag(holder);
			return holder;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("CreateViewByHolder " + holderClass.getName(), e);
		}
	}

	private static Object findOuter(Context context, Class<?> outer) {
		while (context != null) {
			if (outer.isInstance(context))
				return context;
			if (!(context instanceof ContextWrapper))
				break;
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
