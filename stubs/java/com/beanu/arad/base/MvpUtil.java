// Stands in for the Arad framework (com.beanu.arad), which no registry serves: builds P and M.
package com.beanu.arad.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the presenter and model classes that a screen names as type arguments, such as
 * {@code UserCenterActivity extends ToolBarActivity<UseCenterPresenterImpl, UseCenterModelImpl>},
 * also through a generic base class in between.
 */
class MvpUtil {

    static <T> T create(Object view, Class<?> wanted) {
        Class<?> c = view.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && wanted.isAssignableFrom((Class<?>) arg)) {
                        try {
                            return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException("cannot create " + arg, e);
                        }
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
