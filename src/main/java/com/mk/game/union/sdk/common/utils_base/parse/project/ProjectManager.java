/*
 * Loads project settings from an assets JSON file and picks the project whose name equals the SDK
 * name held in the union cache. The constructor parses the file once, and loadProject then creates
 * the matching project by reflection. getProject returns null before loadProject runs or when
 * nothing matched. A missing file or a JSON syntax error leaves the list null, so loadProject does
 * nothing.
 */
package com.mk.game.union.sdk.common.utils_base.parse.project;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mk.game.union.sdk.common.utils_base.utils.FileUtil;
import com.mk.game.union.sdk.common.utils_base.utils.MKULogUtil;
import com.mk.game.union.sdk.common.utils_base.utils.gson.GsonUtil;
import com.mk.game.union.sdk.common.utils_business.cache.UnionSDKCache;

import java.io.File;

/**
 * 类描述： 项目管理类，加载 mk/project_config.json 中名字与 sdkName 相同的项目
 */
public class ProjectManager {
    private static volatile ProjectManager projectManager;

    private static final String PROJECT_CONFIG_NAME = "project_config.json";
    private static final String PROJECT_CONFIG_PATH = "mk" + File.separator + PROJECT_CONFIG_NAME;

    /**
     * Null when the file is missing or has a syntax error.
     */
    private ProjectBeanList mProjectBeanList;
    /**
     * Set at most once by loadProject; stays null if no entry matches or creation fails.
     */
    private Project mProject;

    /**
     * Only the first call reads the file; later calls return the same manager.
     */
    public static ProjectManager init(Context context) {
        if (projectManager == null) {
            synchronized (ProjectManager.class) {
                if (projectManager == null) {
                    projectManager = new ProjectManager(context);
                }
            }
        }
        return projectManager;
    }

    /**
     * Returns null until init has run.
     */
    public static ProjectManager getInstance() {
        return projectManager;
    }

    private ProjectManager(Context context) {
        String json = FileUtil.readAssetsFile(context, PROJECT_CONFIG_PATH);
        if (TextUtils.isEmpty(json)) {
            MKULogUtil.w(PROJECT_CONFIG_NAME + " parse is blank");
            return;
        }
        try {
            mProjectBeanList = GsonUtil.getInstance().toJsonBean(json, ProjectBeanList.class);
            MKULogUtil.i(PROJECT_CONFIG_NAME + " parse: \n" + mProjectBeanList);
        } catch (JsonSyntaxException e) {
            MKULogUtil.e(PROJECT_CONFIG_NAME + " parse exception: " + e);
        }
    }

    /**
     * 只加载一次
     */
    public synchronized void loadProject() {
        // Because the check is on mProject, an earlier call that found no match lets a later call
        // try again.
        if (mProject != null || mProjectBeanList == null || mProjectBeanList.getProjectBeans() == null) {
            return;
        }
        String sdkName = UnionSDKCache.getInstance().getSdkName();
        // The loop does not stop at a match, so with several entries of the same name the last one
        // replaces earlier results, even with null if its creation fails.
        for (ProjectBeanList.ProjectBean projectBean : mProjectBeanList.getProjectBeans()) {
            if (sdkName.equals(projectBean.getProjectName())) {
                mProject = projectBean.invokeGetInstance();
            }
        }
        MKULogUtil.i("loadProject " + sdkName + ":" + mProject);
    }

    public Project getProject() {
        return mProject;
    }
}
