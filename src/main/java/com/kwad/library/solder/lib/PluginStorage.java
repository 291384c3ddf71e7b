/*
 * Keeps plugin files under a private app directory laid out as install dir, then plugin id, then
 * version, then the configured plugin file name, and makes cache files in the app cache directory.
 * installPlugin works out the target path and reuses an installed file that passes verifyFile.
 * Otherwise it checks the source file's MD5 and moves it, or checks free space and then copies and
 * deletes it. verifyFile deletes any file whose digest does not match, so a failed check also
 * removes that file. The config supplies the directory name, file name, cache suffix and
 * force-reinstall flag.
 */
package com.kwad.library.solder.lib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.library.solder.lib.model.PluginInfo;
import com.kwad.library.solder.lib.model.PluginStore;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginConfig;
import com.kwad.library.solder.lib.digest.Md5Utils;
import com.kwad.sdk.utils.HashUtils;
import com.kwad.sdk.utils.FileUtils;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;

public final class PluginStorage
  implements PluginStore
{
  private final PluginConfig config;
  private final File pluginDir;
  private final File cacheDir;
  private final Context mContext;

  public PluginStorage(Context context, PluginConfig pluginConfig)
  {
    // The application context is kept so the stored context is not tied to the caller's component
    // lifetime.
    this.mContext = context.getApplicationContext();
    this.config = pluginConfig;
    // Mode 0 is the private mode, and getDir creates the directory if it is absent.
    this.pluginDir = this.mContext.getDir(pluginConfig.getInstallDirName(), 0);
    this.cacheDir = this.mContext.getCacheDir();
  }

  /**
   * Gives the per-version directory: id "p" and version "2" yield <installDir>/p/2, which
   * clearPlugin deletes as a whole.
   */
  private String buildPath(String id, String s1)
  {
    return getPluginDirPath() + File.separator + id + File.separator + s1;
  }

  @Nullable
  private String getPluginPath(PluginInfo pluginInfo)
  {
    return getPluginFilePath(pluginInfo.getId(), pluginInfo.getVersion());
  }

  private static void delete(String path)
  {
    FileUtils.delete(path);
  }

  /**
   * 验证path 指向的文件，
   * 如果不存在或者不符合edigest的要求，返回false，否则返回true；不符合摘要时删除该文件
   *
   * @param path   文件路径
   * @param edigest 摘要内容
   * @return 验证结果
   */
  private boolean verifyFile(String path, String edigest, boolean paloadKey)
  {
    if (!FileUtils.isFileExists(path))
    {
      return false;
    }
    else
    {
      // An empty expected digest skips hashing, so any existing file passes.
      if (TextUtils.isEmpty(edigest))
      {
        return true;
      }
      else
      {
        String digest = HashUtils.getFileMd5(path);
        // On mismatch the file is deleted, so a stale installed copy is gone and the next install
        // copies afresh.
        if (!TextUtils.equals(edigest, digest))
        {
          StringBuilder logMessage = (new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 101))).append(edigest).append(NativeStringDecoder.decodeString(new byte[]{}, 88)).append(path);
          delete(path);
          return false;
        }
        else
        {
          return true;
        }
      }
    }
  }

  private String getPluginDirPath()
  {
    return this.pluginDir.getAbsolutePath();
  }

  @Override
  public final void clearPlugin(String id, String s1)
  {
    File file = new File(this.buildPath(id, s1));
    if (!file.exists())
      return;
    FileUtils.deleteFile(file);
  }

  /**
   * 根据插件id和版本来获取插件存放的路径
   */
  @Override
  public final String getPluginFilePath(String id, String s1)
  {
    // For id "p" and version "2", the result is <installDir>/p/2/<pluginFileName>, one level below
    // buildPath.
    return this.getPluginDirPath() + File.separator + id + File.separator + s1 + File.separator + this.config.getPluginFileName();
  }

  /**
   * 将插件srcFile安装到目标地址
   */
  @Override
  public final String installPlugin(PluginInfo pluginInfo) throws PluginError.InstallError
  {
    String path = getPluginPath(pluginInfo);
    if (TextUtils.isEmpty(path)) {
      throw new PluginError.InstallError(NativeStringDecoder.decodeString(new byte[] {}, 96), 3006);
    }
    StringBuilder stringbuilder = (new StringBuilder(DecryptStringKt.decodeString(new byte[] {}, 194))).append(pluginInfo.getId()).append(NativeStringDecoder.decodeString(new byte[] {}, 12)).append(path);
    File file1 = new File(path);
    // An existing target is reused only when forced reinstall is off and its MD5 matches, or no
    // MD5 is given.
    if (file1.exists() && !this.config.isForceReinstall() && this.verifyFile(file1.getAbsolutePath(), pluginInfo.getMd5(), true)) {
      return path;
    }
    String s1 = pluginInfo.getSourcePath();
    StringBuilder stringbuilder1 = (new StringBuilder(DecryptStringKt.decodeString(new byte[] {}, 146))).append(pluginInfo.getId()).append(DecryptStringKt.decodeString(new byte[] {}, 53)).append(s1);
    File file = new File(s1);
    if (!file.exists())
      throw new PluginError.InstallError(NativeStringDecoder.decodeString(new byte[] {}, 205), 3001);
    StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[] {}, 187)).append(pluginInfo.getId());
    // A source that fails the digest check is also deleted by verifyFile before error 3003 is
    // thrown.
    if (!this.verifyFile(s1, pluginInfo.getMd5(), true))
    {
      StringBuilder logMessage = (new StringBuilder(NativeStringDecoder.decodeString(new byte[] {}, 4))).append(pluginInfo.getMd5()).append(NativeStringDecoder.decodeString(new byte[] {}, 110)).append(s1);
      throw new PluginError.InstallError((new StringBuilder(DecryptStringKt.decodeString(new byte[] {}, 187))).append(pluginInfo.getMd5()).append(NativeStringDecoder.decodeString(new byte[] {}, 64)).append(s1).toString(), 3003);
    }

    // A rename moves the file without copying; when it fails, the code falls back to copy plus
    // delete.
    if (file.renameTo(file1))
    {
      sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 74)).append(pluginInfo.getId());
    }
    else
    {
      try
      {
        // A low-space failure here becomes error 3005 before any bytes are written.
        checkFreeSpace();
      }
      catch (Throwable th)
      {
        final String message = DecryptStringKt.decodeString(new byte[] {}, 43);
        SolderLog.e(message, th);
        throw new PluginError.InstallError(th, 3005);
      }

      try
      {
        // The source is deleted only after a successful copy; any failure in either step becomes
        // error 3004.
        FileUtils.copyFile(file, file1);
        FileUtils.deleteFile(file);
      }
      catch (Throwable th)
      {
        final String message = NativeStringDecoder.decodeString(new byte[]{}, 149);
        SolderLog.e(message, th);
        throw new PluginError.InstallError(th, 3004);
      }
    }

    return path;
  }

  @Override
  public final void deletePluginByName(String name)
  {
    File file = new File(getPathByName(name));
    if (!file.exists())
      return;
    FileUtils.deleteFile(file);
  }

  /**
   * 根据name组装出存储Plugin的路径
   */
  @Override
  public final String getPathByName(@NonNull String name)
  {
    // The name is resolved against the install root itself, not inside an id or version directory.
    return this.getPluginDirPath() + File.separator + name;
  }

  /**
   * 根据字符串的MD5在缓存目录下生成缓存文件
   *
   * @param base64Url 用于生成缓存文件名
   * @param isKeepFile true–使用固定文件名,false–创建临时文件
   * @return 缓存文件
   * @throws IOException
   */
  @Override
  public final File createCacheFile(String base64Url, boolean isKeepFile) throws IOException
  {
    // A null input or a null MD5 result yields null instead of a file.
    if (base64Url == null)
      return null;
    String s = Md5Utils.getMD5(base64Url);
    if (s == null)
      return null;
    if (isKeepFile)
    {
      StringBuilder sb = new StringBuilder();
      sb.append(s);
      if (config.getFileSuffix() != null)
      {
        sb.append(config.getFileSuffix());
      }

      File file = new File(cacheDir, sb.toString());
      // An existing file is returned as is; null comes back only when the file is absent and
      // cannot be created.
      return !file.exists() && !file.createNewFile() ? null : file;
    }

    // The timestamp is added to the prefix, and createTempFile also adds its own unique part; a
    // null suffix becomes ".tmp".
    return File.createTempFile(s + System.currentTimeMillis(), config.getFileSuffix(), cacheDir);
  }

  @Override
  public final void checkFreeSpace() throws IOException
  {
    // The limit is 10,000,000 bytes of unallocated space on the partition holding the install
    // directory.
    if (this.pluginDir.getFreeSpace() < 10000000L)
      throw new IOException(NativeStringDecoder.decodeString(new byte[]{}, 50));
  }

  @Override
  public final boolean verifyPlugin(String id, String version, String payloadKey)
  {
    // payloadKey is the expected MD5 here; forced reinstall makes every check fail, so callers
    // always reinstall.
    return !this.config.isForceReinstall() && this.verifyFile(this.getPluginFilePath(id, version), payloadKey, true);
  }
}
