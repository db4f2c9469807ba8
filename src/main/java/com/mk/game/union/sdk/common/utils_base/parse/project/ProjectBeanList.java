/*
 * Gson model for a configuration whose "project" array lists channel projects; each ProjectBean is
 * filled from the keys named in its @SerializedName annotations. invokeGetInstance turns a bean
 * into a live Project: it loads the class named by className, takes a static getInstance() result
 * or else a new instance, and links the bean back into it.
 */
package com.mk.game.union.sdk.common.utils_base.parse.project;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mk.game.union.sdk.common.utils_base.parse.proguard.ProguardObject;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;

import java.lang.reflect.Method;
import java.util.List;

public class ProjectBeanList extends ProguardObject {

    /**
     * Gson leaves this null when the JSON has no "project" key, so getProjectBeans can return
     * null.
     */
    @SerializedName("project")
    private List<ProjectBean> mProjectBeans;

    public List<ProjectBean> getProjectBeans() {
        return mProjectBeans;
    }

    @Override
    public String toString() {
        return "ProjectBeanList{" +
                "mProjectBeans=" + mProjectBeans +
                '}';
    }

    public static class ProjectBean extends ProguardObject {

        @SerializedName("projectName")
        private String mProjectName;

        @SerializedName("className")
        private String mClassName;

        @SerializedName("description")
        private String mDescription;

        @SerializedName("version")
        private String mVersion;


        /**
         * Returns null for a blank class name or any reflection failure, logging each failure, and
         * otherwise a Project whose mProjectBean is this bean.
         */
        public Project invokeGetInstance() {
            if (TextUtils.isEmpty(getClassName())) {
                MKULogUtil.e("project invokeGetInstance:the class name is blank");
                return null;
            }

            Class clazz = null;
            try {
                clazz = Class.forName(getClassName());
            } catch (ClassNotFoundException ex) {
                // clazz stays null after this, so getDeclaredMethod below throws
                // NullPointerException, the generic catch logs again, and null is returned.
                MKULogUtil.e("project invokeGetInstance:do not find " + getClassName());
            }

            Project project = null;
            // 优先使用单例 getInstance()，没有则直接实例化
            try {
                // getDeclaredMethod finds only a getInstance declared on this exact class, not one
                // inherited from a superclass; setAccessible lets a private one be called, and
                // invoke(null) works only if it is static.
                Method getInstance = clazz.getDeclaredMethod("getInstance");
                getInstance.setAccessible(true);
                project = (Project) getInstance.invoke(null);
            } catch (NoSuchMethodException e) {
                try {
                    // Reached only when no getInstance exists; it needs a no-argument constructor
                    // that newInstance can reach.
                    project = (Project) clazz.newInstance();
                } catch (Exception ex) {
                    MKULogUtil.e("project clazz.newInstance(): do not find " + getClassName());
                }
            } catch (Exception e) {
                // Catches everything else, such as a non-static getInstance, a result that is not
                // a Project, or a null clazz; no constructor fallback is tried here.
                MKULogUtil.e("project clazz.getInstance(): do not find " + getClassName());
            }

            if (null == project) {
                MKULogUtil.e("project " + getClassName() + " is empty.");
            } else {
                // Links the configuration back into the instance so the project can read its own
                // settings.
                project.mProjectBean = this;
            }
            return project;
        }


        public String getProjectName() {
            return mProjectName;
        }

        public String getClassName() {
            return mClassName;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getVersion() {
            return mVersion;
        }

        @Override
        public String toString() {
            return "ProjectBean{" +
                    "mProjectName='" + mProjectName + '\'' +
                    ", mClassName='" + mClassName + '\'' +
                    ", mDescription='" + mDescription + '\'' +
                    ", mVersion='" + mVersion + '\'' +
                    '}';
        }
    }
}
