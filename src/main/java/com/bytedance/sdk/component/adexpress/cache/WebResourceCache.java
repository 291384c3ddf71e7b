/*
 * Serves cached template files to a WebView and keeps material records fresh. createResponse looks
 * for a local file in three ways: under a category's resources, through the template's
 * name-to-file pairs, and among the top-level resources. Each hit sets a result type, and a
 * resource that the template does not list then overrides that type. Found files are returned as a
 * WebResourceResponse reading from a FileInputStream. The other helpers check config JSON, answer
 * whether a resource is listed in the cached TemplateInfo, and write each material's update time
 * back to MaterialCache, some of them through ExpressExecutor.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.model.MaterialInfo;
import com.bytedance.sdk.component.adexpress.model.ResourceRequest;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.qv.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.qv.RequestInfo;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.FileDeleteUtils;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebResourceCache {
    /**
     * Public lock; here it is held only by saveResourceAsync, which makes its background saves run
     * one after another.
     */
    public static Object lock = new Object();

    // 实时判断，不做缓存
    public static boolean isCacheEnabled() {
        // Asks TemplateCache every time, so a sync that finishes later is seen at once.
        return TemplateCache.getInstance().isSynced();
    }

    public static String getCachedVersion() {
        return MaterialCache.getTableName();
    }

    public static TemplateInfo getConfig() {
        return TemplateCache.getInstance().getCachedTemplate();
    }

    /**
     * Clears the template store first, then deletes the cache directory's parent, or the directory
     * itself when it has no parent. Every error is swallowed, so this never throws.
     */
    public static void clearCacheDirectory() {
        try {
            TemplateFileStore.clearTemplate();

            File file = TemplateCache.resolveCacheDir();
            if (file != null && file.exists()) {
                if (file.getParentFile() != null) {
                    FileDeleteUtils.delete(file.getParentFile());
                } else {
                    FileDeleteUtils.delete(file);
                }
            }
        }catch (Throwable e){
        }
    }

    public static void touchResources(Set set) {

        refreshResourceTimes(set);// 更新缓存的修改时间。
    }

    @Deprecated
    private static String getConfigDefault() {
        TemplateInfo config = getConfig();
        if (config == null) {
            return null;
        }
        return config.getName();
    }

    /*
     * 通过资源名定位所缓存的文件
     */

    private static File findFileByName(String name) {
        // Scans the template extra's pairs for one whose second value equals the name, and builds
        // a path from its first value in the cache directory. The file's existence is not checked
        // here; a missing file shows up when createResponse opens the stream and logs the error.
        File file = null;
        TemplateInfo.TemplateExtra webResourceExtra = getConfig().getExtra();
        if (webResourceExtra == null) {
            return null;
        }
        List<Pair<String, String>> files = webResourceExtra.getPairs();
        if (files != null && files.size() > 0) {
            for (Pair<String, String> pair : files) {
                if (pair.second != null && ((String) pair.second).equals(name)) {
                    file = new File(TemplateCache.resolveCacheDir(), pair.first);
                    break;
                }
            }
        }

        return file;
    }

    // 资源是否缓存
    private static boolean hasResource(String name) {
        // Returns false when the cache is not synced, even if the template lists the name.
        if (isCacheEnabled()) {//是否可用
            TemplateInfo config = getConfig();
            //是否有config、资源
            if (config != null) {
                List<TemplateInfo.TemplateResource> resources = config.getResources();
                if (resources != null) {
                    for (TemplateInfo.TemplateResource resource : resources) {
                        if (resource != null) {
                            if (TextUtils.equals(name, resource.getName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void init() {
        // Creating the TemplateCache singleton is the whole effect; any loading happens in its
        // constructor.
        TemplateCache.getInstance(); // 初始化，资源更新等工作
    }

    public static void saveResource(ResourceRequest request) {
        ResourceCacheManager.getInstance().saveResourceTask(request, request.taskDir);
    }

    // 从映射表获取与prefix相关的资源集
    public static Set<MaterialInfo> loadResources(String prefix, boolean touch) {
        // With touch set, update times are refreshed on ExpressExecutor and may not yet be saved
        // when this returns. Without it, they are saved before this returns. Either way the same
        // set is returned.
        Set<MaterialInfo> aim = ResourceCacheManager.getInstance().getResourcesByPrefix(prefix);
        if (aim != null && aim.size() > 0) {  // 有值
            if (touch) {
                ExpressExecutor.submit(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 180)) {
                    @Override
                    public void run() {
                        touchResources(aim);
                    }
                }, 5);
            } else {
                refreshResourceTimes(aim);
            }
        }

        return aim;
    }

    // 资源有效方法
    public static boolean isResourceListValid(JSONObject param) {
        if (param == null) {
            return false;
        }
        try {
            // Valid only when the array exists, is non-empty, and each element is a JSON object
            // whose field is present with a non-empty string form. An empty array, a single
            // non-object element or any thrown error makes it false.
            JSONArray jsonArray = param.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 214));
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object == null) {
                            return false;
                        }

                        Object urlObj = object.opt(DecryptStringKt.decodeString(new byte[]{}, 138));
                        //资源url要有值
                        if (urlObj != null) {
                            if (TextUtils.isEmpty(urlObj.toString())) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    // 刷新资源为当前时间
    private static void refreshResourceTimes(Set<MaterialInfo> aims) {
        try {
            // Each record gets its own current time. An error stops the loop silently, and later
            // records keep their old times.
            for (MaterialInfo aim : aims) {
                aim.setUpdateTime(System.currentTimeMillis());
                MaterialCache.getInstance().save(aim, true);
            }
        } catch (Throwable e) {
        }
    }

    // 摸mapping，更新时间
    public static MaterialInfo getAndTouchResource(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        MaterialInfo resource = ResourceCacheManager.getInstance().getResource(key);
        if (resource != null) {  //有则更新缓存
            // The new time is set on the returned object at once, but saved only later by the
            // background task.
            resource.setUpdateTime(System.currentTimeMillis());
            saveResourceAsync(resource);
        }
        return resource;
    }

    public static String getConfigValue(String type) {
        TemplateInfo config = getConfig();
        if (config != null) {
            // A non-empty type reads only the category map: no categories or an unknown type gives
            // null. An empty type returns the root name.
            if (!TextUtils.isEmpty(type)) {
                Map<String, TemplateInfo> children = config.getChildren();
                if (children != null && children.size() > 0) {
                    TemplateInfo child = children.get(type);
                    return (child == null) ? null : child.getName();
                }
                return null;
            }
            return getConfigDefault();
        }
        return null;
    }

    private static void saveResourceAsync(final MaterialInfo resources) {
        ExpressExecutor.submit(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 213)) {
            @Override
            public void run() {
                // Holds the shared lock so that concurrent background saves of records do not
                // interleave.
                synchronized (lock) {
                    MaterialCache.getInstance().save(resources, true);
                }
            }
        }, 10);
    }

    public static WebResourceResult createResponse(String url, RequestInfo.MimeInfo mimeInfo, String adId, String type) {
        WebResourceResult result = new WebResourceResult();
        File file = null;
        // Lookups go from most to least specific. For example, type "a" with no category match but
        // a name-pair hit sets type 3. If category "a" does not list the URL, that becomes 4. With
        // no type, an unlisted URL gives 6, even when a file was found.
        if (!TextUtils.isEmpty(type)) {   //分类尝试获得资源
            file = findCachedFile(type, url);
            //获取资源成功型
            if (file != null) {
                result.setType(1);
            }
        }
        if (file == null) {  //原始文件不存在时,尝试根据名称命中
            file = findFileByName(url);
            if (file != null) {
                result.setType(3);
            }
        }
        if (file == null) {   //分类也找不到时,尝试根据名称命中
            file = getValidResourceFile(url);
            if (file != null) {
                result.setType(2);
            }
        }
      /*
     具有分类型不存在和分类和名称同时未找到型
     */
        if (!TextUtils.isEmpty(type)) {
            if (!hasResourceInConfig(url, type)) {
                result.setType(4);
            }
        } else {
            if (!hasResource(url)) {
                result.setType(6);//无获取资源
            }
        }



        result.getType();

        // mimeInfo is read only when a file was found. If the stream cannot be opened, the error
        // is logged and the result is returned with no response set.
        if (file != null) {
            try {
                result.setResponse(new WebResourceResponse(
                        mimeInfo.getType(),
                        NativeStringDecoder.decodeString(new byte[]{}, 114), new FileInputStream(file)));
            } catch (Throwable e) {
                Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 91), NativeStringDecoder.decodeString(new byte[]{}, 6), e);
            }
        }

        return result;
    }//endFun createResponse

    /*
     * 获取已缓存资源
     * return 为空时，表示资源没有缓存
     */
    private static File findCachedFile(String type, String url) {
        TemplateInfo config = getConfig();                            //获取模板类
        File file = null;
        // The local file name is the MD5 of the resource name. The file is used only when its
        // content MD5 equals the value stored as the resource's URL, so a changed or partly
        // written file is rejected.
        if (config != null && isCacheEnabled()) {                    // 配置不为空且可以缓存
            Map<String, TemplateInfo> children = config.getChildren(); //获取分类
            // An empty category map means no category can match, so this returns early.
            if (children.size() == 0) {
                return null;
            }
            TemplateInfo child = children.get(type);   //获取对应分类
            if (child != null) {
                for (TemplateInfo.TemplateResource resource : child.getResources()) {
                    if (resource.getName() != null && resource.getName().equals(url)) { // 获取url对应的资源
                        String fileName = FileHashUtils.getMd5(resource.getName());   //资源名
                        file = new File(TemplateCache.resolveCacheDir(), fileName);   //对应本地的资源文件
                        String md5 = FileHashUtils.getFileMd5(file);
                        if (resource.getUrl() != null && resource.getUrl().equals(md5)) { // 验证资源有效性
                            return file;
                        }
                        // Only the first resource with this name is checked; a digest mismatch
                        // returns null instead of trying later entries.
                        file = null;
                        break;
                    }
                }
            }
        }
        return file;
    }

    public static boolean hasPrimaryValue(JSONObject temp) {
        if (temp == null) {
            return false;
        }
        // Present and non-empty in string form; a JSON null prints as "null" and so counts as
        // present.
        Object obj = temp.opt(DecryptStringKt.decodeString(new byte[]{}, 184));
        return obj != null && !TextUtils.isEmpty(obj.toString());
    }

    /*
    是否有指定url资源
     */
    private static boolean hasResourceInConfig(String url, String type) {
        // True only when the cache is synced, the category exists and one of its resources has
        // this exact name; the local file is not checked.
        if (isCacheEnabled()) {
            TemplateInfo config = getConfig();
            if (config != null) {
                Map<String, TemplateInfo> children = config.getChildren();//子类
                if (children.size() == 0) {
                    return false;
                }
                TemplateInfo child = children.get(type);
                if (child != null) {
                    for (TemplateInfo.TemplateResource resource : child.getResources()) {
                        if (resource != null) {
                            if (TextUtils.equals(url, resource.getName())) {//是否包含参数对应的资源
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    //是否有二级属性
    public static boolean hasSecondaryValue(JSONObject temp) {
        if (temp == null) {
            return false;
        }
        // Same test as hasPrimaryValue, applied to a different field.
        Object obj = temp.opt(DecryptStringKt.decodeString(new byte[]{}, 15));
        return obj != null && !TextUtils.isEmpty(obj.toString());
    }

    /*
     * 通过url返回一个映射表中有效的File
     */
    private static File getValidResourceFile(String url) {
        File file = null;
        if (isCacheEnabled()) {
            // As in findCachedFile, only the first top-level resource with this name is checked
            // against the MD5 of its local file.
            for (TemplateInfo.TemplateResource resource : getConfig().getResources()) {
                if (resource.getName() != null && resource.getName().equals(url)) {
                    String name = FileHashUtils.getMd5(resource.getName());
                    File resourceFile = new File(TemplateCache.resolveCacheDir(), name);
                    String md5 = FileHashUtils.getFileMd5(resourceFile);
                    if (resource.getUrl() != null && resource.getUrl().equals(md5)) {
                        file = resourceFile;
                    }
                    break;
                }
            }
        }
        return file;
    }

}
