/*
 * Reflection helpers: create an object from a class name, look up a field or method by name
 * through the superclass chain, clear reference fields, and collect members that carry a given
 * annotation. fields and metheds gather declared members of a class and its ancestors by joining
 * arrays with concat, and annotationOfField and annotationOfMethed filter those results. Every
 * helper catches exceptions, prints the stack trace and returns null or an empty list, so a null
 * result can mean either not found or failed.
 */
package com.ralsadex.commonupdate.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Reflect {
    public static Object createInstance(String className) {
        try {
            Class<?> cls = Class.forName(className);
            // Needs an accessible no-argument constructor; a missing class or any constructor
            // failure ends in null.
            return cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks the fields declared on cls, of any visibility, then recurses to the superclass; the
     * first name match wins, so a subclass field hides a same-named parent field. The returned
     * Field is not made accessible.
     */
    public static Field field(String fieldName, Class<?> cls) {
        try {
            Field[] fields = cls.getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    if (field.getName().equals(fieldName)) {
                        return field;
                    }
                }
                if (cls.getSuperclass() != null) {
                    return field(fieldName, cls.getSuperclass());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Field[] fields(Class<?> cls) {
        try {
            Field[] fieldsR = null;
            Field[] fields = cls.getDeclaredFields();
            if (cls.getSuperclass() != null) {
                // Own fields come before those of ancestors. For class A extending Object,
                // fields(Object) returns null and concat(A's fields, null) returns A's array
                // itself.
                fieldsR = concat(fields, fields(cls.getSuperclass()));
            }
            return fieldsR;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lookup is by name only, so with overloads the first match in getDeclaredMethods order is
     * called whatever args are passed; pass null as instance for a static method. A method that
     * returns null looks the same as a failure.
     */
    public static Object invoke(String className, String methodName, Object instance, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            Method method = methed(methodName, cls);
            if (method != null)
                return method.invoke(instance, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Method methed(String methedName, Class<?> cls) {
        try {
            Method[] methods = cls.getDeclaredMethods();
            if (methods != null) {
                for (Method m : methods) {
                    if (m.getName().equals(methedName)) {
                        return m;
                    }
                }
                if (cls.getSuperclass() != null) {
                    return methed(methedName, cls.getSuperclass());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Method[] metheds(Class<?> cls) {
        try {
            Method[] methodsR = null;
            Method[] methods = cls.getDeclaredMethods();
            if (cls.getSuperclass() != null) {
                methodsR = concat(methods, metheds(cls.getSuperclass()));
            }
            return methodsR;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only fields declared directly on cls are cleared, not inherited ones. int, boolean and float
     * fields are skipped because setting null on a primitive throws; other field failures are
     * caught one by one so the loop goes on.
     */
    public static void setFieldNull(Object instance, Class<?> cls) {
        try {
            Field[] fields = cls.getDeclaredFields();
            if (fields != null) {
                for (Field f : fields) {
                    f.setAccessible(true);
                    if (f.getType() != int.class && f.getType() != boolean.class && f.getType() != float.class) {
                        try {
                            f.set(instance, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Annotation[] annotation(Class<?> cls) {
        Annotation[] annotations = null;
        try {
            annotations = cls.getAnnotations();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return annotations;
    }

    /**
     * Accepts any AccessibleObject, so the same call serves Field, Method and Constructor.
     */
    public static <T extends AccessibleObject> Annotation[] annotation(T t) {
        Annotation[] annotations = null;
        try {
            annotations = t.getAnnotations();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return annotations;
    }

    public static ArrayList<Field> annotationOfField(Class<?> source, Class<?> anno) {
        Field[] fields = Reflect.fields(source);
        ArrayList<Field> fieldsList = new ArrayList<>();
        if (fields != null) {
            for (Field field : fields) {
                Annotation[] annotations = Reflect.annotation(field);
                if (annotations != null && annotations.length > 0) {
                    for (Annotation a : annotations) {
                        // Exact type comparison; only annotations visible at run time appear in
                        // getAnnotations.
                        if (a.annotationType() == anno) {
                            fieldsList.add(field);
                            break;
                        }
                    }
                }
            }
        }
        return fieldsList;
    }

    public static ArrayList<Method> annotationOfMethed(Class<?> source, Class<?> anno) {
        Method[] methods = Reflect.metheds(source);
        ArrayList<Method> fieldsList = new ArrayList<>();
        if (methods != null) {
            for (Method m : methods) {
                Annotation[] annotations = Reflect.annotation(m);
                if (annotations != null && annotations.length > 0) {
                    for (Annotation a : annotations) {
                        if (a.annotationType() == anno) {
                            fieldsList.add(m);
                            break;
                        }
                    }
                }
            }
        }
        return fieldsList;
    }

    /**
     * When either input is null or empty the other array is returned itself, not a copy. The
     * result takes its component type from first, so two Field arrays give a Field[]; with lengths
     * 3 and 2, first fills 0–2 and second 3–4.
     */
    private static <T> T[] concat(T[] first, T[] second) {
        if (first == null && second == null) return null;
        if (first == null) return second;
        if (second == null) return first;

        int l1 = first.length;
        int l2 = second.length;
        if (l1 == 0) return second;
        if (l2 == 0) return first;

        Class<?> component = first.getClass().getComponentType();

        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(component, l1 + l2);

        System.arraycopy(first, 0, result, 0, l1);
        System.arraycopy(second, 0, result, l1, l2);

        return result;
    }

}
