/*
 * Declares a contract that yields a ProfileRecord, turns a Context and Intent into BookMetadata,
 * and builds DeviceInfo from a Context.
 */
package app.module.entry;

import android.content.Context;
import android.content.Intent;

import app.databinding.secondary.model.BookMetadata;
import app.databinding.secondary.model.DeviceInfo;
import app.bundle.ProfileRecord;

public interface ModuleEntry {

    ProfileRecord getProfile();

    BookMetadata resolveIntent(Context context, Intent intent);

    DeviceInfo getBinderMapper(Context context);
}
