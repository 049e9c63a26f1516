package com.example

import androidx.lifecycle.ViewModelProvider
import com.example.data.db.AppDatabase
import com.example.service.CryptoManager
import com.example.service.E2eeCrypto

/**
 * Robolectric gives each test new files and preferences but keeps the JVM's singletons: this drops the
 * process-wide state that a new app process would not have (the database instance, the in-memory identity).
 */
fun freshProcess() {
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let { field ->
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }
    CryptoManager::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.set(null, false)
    for (name in listOf("identityPrivate", "identityPublic")) {
        E2eeCrypto::class.java.getDeclaredField(name).apply { isAccessible = true }.set(E2eeCrypto, null)
    }
    // The default view-model factory keeps the first Application it saw; a new process has its own.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
}
