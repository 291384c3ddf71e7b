/*
 * Abstract base whose loadItems has the shape of a Kotlin suspend call: it takes a Context and an
 * AppCacheInfo and delivers a List of FileEntry through the Continuation.
 */
package app.loader;

import android.content.Context;

import app.model2.FileEntry;
import app.databinding.secondary.model.AppCacheInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class ItemLoader {
    public abstract Object loadItems(Context context, AppCacheInfo appCacheInfo, Continuation<? super List<FileEntry>> continuation);
}
