/*
 * Stand-in for PermissionGen (kr.co.namee.permissiongen), which no registry here serves: runtime
 * permission requests answered through annotated methods of the Activity, written from the app's
 * callers.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * with(activity).addRequestCode(code).permissions(...).request(): when all are granted already
 * (or Android asks nothing before 6.0), the Activity's @PermissionSuccess(requestCode = code)
 * method runs at once; otherwise Android is asked for the missing ones, and the Activity's
 * onRequestPermissionsResult hands the answer to onRequestPermissionsResult here, which runs the
 * @PermissionSuccess or, when one was refused, the @PermissionFail method of that code.
 */
public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invoke(activity, PermissionSuccess.class, requestCode);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            invoke(activity, PermissionSuccess.class, requestCode);
        } else {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        invoke(activity, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    /**
     * Runs every no-argument method of the object's class (or a superclass) that carries this
     * annotation with this request code, each name once.
     */
    private static void invoke(Object target, Class<? extends Annotation> annotation, int requestCode) {
        Set<String> seen = new HashSet<>();
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation found = method.getAnnotation(annotation);
                if (found == null || codeOf(found) != requestCode || method.getParameterTypes().length != 0
                        || !seen.add(method.getName())) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        if (annotation instanceof PermissionSuccess) {
            return ((PermissionSuccess) annotation).requestCode();
        }
        return ((PermissionFail) annotation).requestCode();
    }
}
