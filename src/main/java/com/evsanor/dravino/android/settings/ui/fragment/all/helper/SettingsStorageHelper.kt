/*
 * Builds the storage choices offered to the user, each row tagged with its StorageFileInfo. It
 * gathers the internal data directory, each external files directory with free space, and the
 * repository's current storage. It then marks the current one as selected, shows free and total
 * space, and disables unusable non-system entries. Duplicates by tag are removed last, keeping the
 * first occurrence.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.settings.model.StorageFileInfo
import com.evsanor.dravino.android.settings.repository.SettingsRepository
import com.evsanor.dravino.android.utils.file.FileUtil
import com.evsanor.dravino.android.view.listview.CommonListItem
import java.io.File

class SettingsStorageHelper(
    private val context: Context,
    private val settingsRepository: SettingsRepository
) {

    fun generateData(): List<CommonListItem> {
        val list: MutableList<CommonListItem> = ArrayList()
        val storages: MutableList<StorageFileInfo> = ArrayList()
        // The internal entry is added first and flagged systemDisk, so the enabled check below
        // skips it.
        val internalStorage = DataStorageHelper.getDataDir(true)
        storages.add(
            StorageFileInfo(
                internalStorage,
                internalStorage,
                context.getString(R.string.default_storage)
            ).apply { systemDisk = true })

        val externalFilesDirs = context.getExternalFilesDirs(null)
        if (externalFilesDirs != null) {
            for (file in externalFilesDirs) {
                if (file != null) {
                    // External directories reporting zero or negative available bytes are left
                    // out.
                    if (DataStorageHelper.getAvailableSpaceBytes(file) > 0) {
                        // The data location is DATA_DIR_NAME inside the external directory, while
                        // space is measured on the directory itself.
                        storages.add(
                            StorageFileInfo(
                                File(file, DataStorageHelper.DATA_DIR_NAME),
                                file,
                                file.absolutePath
                            )
                        )
                    }
                }
            }
        }

        // The current storage is appended as well, so it is listed even when no earlier entry
        // matches; when none is stored, the internal directory is treated as current.
        val storageInfo = settingsRepository.getCurrentStorageEntity()?.run {
            storages.add(StorageFileInfo(this, this, absolutePath))
            this
        } ?: internalStorage

        val storageInfoToCompare = StorageFileInfo(storageInfo, storageInfo, storageInfo.absolutePath)

        storages.toList().forEach {

            val availableSpace: Long = DataStorageHelper.getAvailableSpaceBytes(it.baseFile)
            val totalSpace: Long = DataStorageHelper.getTotalSpaceBytes(it.baseFile)
            list.add(CommonListItem().apply {
                tag = it
                selected = storageInfoToCompare == it
                // The counter is set only when both sizes are positive; otherwise it keeps
                // CommonListItem's default.
                if (availableSpace > 0 && totalSpace > 0) {
                    counter = context.getString(
                        R.string.free_of_total,
                        FileUtil.formatBytes(availableSpace),
                        FileUtil.formatBytes(totalSpace)
                    )
                }
                title = it.title
                if (!it.systemDisk) {
                    // Non-system entries need at least MIN_STORAGE_SIZE free plus a base directory
                    // that exists and is readable and writable.
                    enabled = (availableSpace >= MIN_STORAGE_SIZE && it.baseFile.exists()
                            && it.baseFile.canRead() && it.baseFile.canWrite())
                }
            })
        }

        // distinctBy keeps the first item per tag, so an earlier entry wins over an equal
        // current-storage entry appended later.
        return list.distinctBy { it.tag }
    }

    companion object {
        /**
         * 1024 × 1024 × 100 = 104,857,600 bytes, i.e. 100 MiB.
         */
        private const val MIN_STORAGE_SIZE = 1024L * 1024L * 100
    }


}
