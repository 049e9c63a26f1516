/*
 * Resolves a per-device push token and holds back end-to-end encryption setup until Android's
 * Direct Boot unlock state allows it. initialize checks whether the user is unlocked; if not, it
 * registers a one-shot ACTION_USER_UNLOCKED receiver that later calls ensureInitialized.
 * ensureInitialized works under the shared lock: it resolves the token through a fallback chain,
 * initializes E2eeCrypto, sets isInitialized and drains the callbacks queued by runAfterUnlock.
 * The chain tries an encrypted file, then a plaintext preference, then an ANDROID_ID hash, then a
 * fresh random value. The token is stored as AES-GCM ciphertext under a Keystore key, and
 * SharedPreferences flags record whether an identity was ever known and whether it had to be
 * rebuilt.
 */
package com.example.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.UserManager
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object CryptoManager {
    private const val TAG = "CryptoManager"

    // 当前进程内可用的 device push token（初始化时解析）
    @Volatile
    var devicePushToken: String = EMULATOR_FIXED_TOKEN
        private set

    @Volatile
    var isInitialized: Boolean = false
        private set

    // ── Direct Boot：解锁状态监听 ───────────────────────────────────
    // 设备未解锁时不触碰 Keystore / Cipher，解锁后再补做初始化。
    private val lock = Any()
    /**
     * Callbacks submitted by runAfterUnlock before initialization finishes; guarded by lock and
     * emptied exactly once, when ensureInitialized succeeds.
     */
    private val unlockCallbacks: MutableList<() -> Unit> = ArrayList()
    /**
     * Guarded by lock; stops repeated initialize calls made while locked from stacking receivers,
     * and is cleared when the receiver fires or registration fails so that a later call can
     * register again.
     */
    private var unlockReceiverRegistered: Boolean = false

    /** 设备加密存储当前是否不可用（Direct Boot：USER_UNLOCKED 之前为 true）。 */
    private fun isDeviceLocked(appContext: Context): Boolean {
        val um = appContext.getSystemService(Context.USER_SERVICE) as? UserManager
        // A missing UserManager counts as unlocked, so initialization goes ahead instead of
        // waiting for a broadcast.
        return um != null && !um.isUserUnlocked
    }

    /**
     * 初始化主密钥门禁。
     *
     * - 设备已解锁：按需初始化 E2EE 身份，返回 true（调用方可继续解密）。
     * - 设备未解锁（Direct Boot）：不触碰 Keystore / Cipher，
     *   改为登记 "USER_UNLOCKED" 一次性广播，解锁后补做初始化，此处立即返回 false。
     */
    fun initialize(context: Context): Boolean {
        val appContext = context.applicationContext
        if (isDeviceLocked(appContext)) {
            // 未解锁：只登记广播、立即返回，等 USER_UNLOCKED 再初始化
            Log.w(
                TAG,
                "Direct Boot：用户尚未解锁，凭据加密存储不可用，设备身份初始化延迟到解锁后"
            )
            // Returning false tells the caller not to decrypt yet; work that needs the identity
            // can be queued with runAfterUnlock instead.
            registerUnlockReceiver(appContext)
            return false
        }
        // 用户当前已解锁：同步完成初始化
        ensureInitialized(appContext)
        return true
    }

    /**
     * 确保设备身份与密钥已初始化，随后执行解锁前排队的回调。
     * 调用前请确认设备已解锁；推荐通过 initialize()/runAfterUnlock() 调用。
     */
    fun ensureInitialized(context: Context) {
        val cbs: List<() -> Unit>
        // The callback list is copied inside the lock but run outside it, so a callback that calls
        // runAfterUnlock or ensureInitialized again cannot block on the lock, and a slow callback
        // does not hold up other threads.
        synchronized(lock) {
            // This early return makes repeated calls cheap and keeps queued callbacks from running
            // twice.
            if (isInitialized) return
            val appContext = context.applicationContext
            // Token resolution runs before E2eeCrypto.initialize; an exception from either skips
            // the flag and the drain, so the queued callbacks stay queued for the next successful
            // attempt.
            devicePushToken = resolveDevicePushToken(appContext)
            E2eeCrypto.initialize(appContext)
            isInitialized = true
            cbs = unlockCallbacks.toList()
            unlockCallbacks.clear()
        }
        for (cb in cbs) {
            // Each failure is logged and swallowed, so one failing callback does not stop the ones
            // after it.
            runCatching { cb() }.onFailure {
                Log.w(TAG, "unlock 回调执行失败：${it.message}")
            }
        }
    }

    /** 已初始化时立即执行；否则排队，初始化完成后按入队顺序执行。 */
    fun runAfterUnlock(cb: () -> Unit) {
        // The check and the enqueue share one lock with the drain in ensureInitialized. A callback
        // is therefore either queued before the drain copies the list or sees isInitialized
        // already true, and it cannot be lost between the two.
        val runNow = synchronized(lock) {
            if (isInitialized) {
                true
            } else {
                unlockCallbacks.add(cb)
                false
            }
        }
        if (runNow) {
            runCatching { cb() }.onFailure {
                Log.w(TAG, "unlock 回调执行失败：${it.message}")
            }
        }
    }

    private fun registerUnlockReceiver(appContext: Context) {
        synchronized(lock) {
            // Check-and-set under lock, so concurrent initialize calls made while locked register
            // at most one receiver.
            if (unlockReceiverRegistered) return
            unlockReceiverRegistered = true
        }
        try {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    if (intent.action != Intent.ACTION_USER_UNLOCKED) return
                    // Unregistering first makes the receiver one-shot; runCatching ignores the
                    // error if it was already removed.
                    runCatching { appContext.unregisterReceiver(this) }
                    synchronized(lock) { unlockReceiverRegistered = false }
                    Log.i(TAG, "用户已解锁，补做设备身份初始化")
                    // A failure here is only logged: isInitialized stays false and the queue keeps
                    // its callbacks until a later initialize or ensureInitialized call succeeds.
                    runCatching { ensureInitialized(appContext) }.onFailure {
                        Log.e(TAG, "解锁后初始化失败：${it.message}", it)
                    }
                }
            }
            val filter = IntentFilter(Intent.ACTION_USER_UNLOCKED)
            // From API 33 an export flag must be passed when registering; NOT_EXPORTED stops other
            // apps from sending to this receiver, while system broadcasts such as USER_UNLOCKED
            // still arrive.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                appContext.registerReceiver(receiver, filter)
            }
        } catch (t: Throwable) {
            Log.w(TAG, "注册解锁广播失败，降级为前台时初始化：${t.message}")
            // Clearing the flag lets a later initialize call try the registration again.
            synchronized(lock) { unlockReceiverRegistered = false }
        }
    }

    /**
     * Computed on every access rather than cached, so it always reflects E2eeCrypto's current
     * identity.
     */
    val devicePublicKeyFingerprint: String
        get() = E2eeCrypto.identityFingerprint()

    val deviceIdentityPublicKey: String
        get() = E2eeCrypto.publicKeySpkiB64Url()

    /**
     * Builds a new snapshot on each read: the first field is a fixed scheme label and the rest are
     * read from E2eeCrypto at call time, so two reads can differ if a session was decrypted
     * between them.
     */
    val ratchetState: RatchetState
        get() = RatchetState(
            E2eeCrypto.ALGORITHM_LABEL,
            E2eeCrypto.curveLabel,
            E2eeCrypto.keyBackendLabel,
            E2eeCrypto.identityFingerprint(),
            E2eeCrypto.publicKeySpkiB64Url(),
            E2eeCrypto.sessionCount,
            E2eeCrypto.lastSessionFingerprint,
            E2eeCrypto.lastDecryptAt
        )

    /**
     * 解析设备推送令牌（设备身份），任一层命中即停止：
     *
     * - 模拟器：返回演示固定 token。
     * - 真机：
     *   1. 已加密持久化的身份文件；
     *   2. 旧版 SharedPreferences 中的明文令牌（原样沿用）；
     *   3. 基于 ANDROID_ID 的 SHA-256 派生令牌（不写入身份文件，保留可能暂时无法解密的旧密文）；
     *   4. 以上全无：生成全新随机令牌；若此前曾持有身份则写入 K_TOKEN_RESET 标志。
     *      仅在身份文件不存在时才加密持久化新令牌。
     */
    private fun resolveDevicePushToken(context: Context): String {
        // Emulators return before any file, preference or Keystore access, so every emulator gets
        // the same constant token.
        if (isEmulator()) return EMULATOR_FIXED_TOKEN

        // Captured before the decrypt attempt so the later steps can tell an absent file from one
        // that is present but unreadable, and avoid overwriting ciphertext that may decrypt on a
        // later start.
        val identityFileExisted = File(context.filesDir, IDENTITY_FILE).exists()

        // 加密持久化身份
        readPersistedIdentity(context)?.let {
            markTokenKnown(context)
            return it
        }

        // 旧版明文持久化，原样返回
        migrateLegacyToken(context)?.let {
            markTokenKnown(context)
            Log.i(TAG, "沿用旧版 SharedPreferences 设备身份（原样保留）")
            return it
        }

        // 基于 ANDROID_ID 的稳定派生：只派生、不写加密存储
        val prefs = context.getSharedPreferences(TOKEN_PREF, Context.MODE_PRIVATE)
        // Read before any successful path writes K_TOKEN_KNOWN in this run, so it reflects earlier
        // runs only.
        val existedBefore = prefs.getBoolean(K_TOKEN_KNOWN, false)
        // The derived token is returned without calling persistIdentity, so this path never
        // touches the encrypted file; every start re-derives the same value as long as the package
        // name and ANDROID_ID stay the same.
        deriveStableToken(context)?.let {
            when {
                // 身份文件仍在、但本次解密不了：仅内存接管，不抹原文件
                identityFileExisted -> {
                    Log.w(TAG, "身份密文存在但无法解密（Keystore 瞬时故障？），暂用 ANDROID_ID 派生身份；旧文件已保留，下次启动重试解密")
                }
                // 曾持有身份、但身份文件已不在
                existedBefore -> {
                    Log.i(TAG, "未找到身份文件（可能清除过数据），使用 ANDROID_ID 派生身份（与卸载重装后一致）")
                }
                // 首次安装
                else -> {
                    Log.i(TAG, "首次安装：使用 ANDROID_ID 派生设备身份")
                }
            }
            markTokenKnown(context)
            return it
        }

        // 生成全新设备令牌（ANDROID_ID 不可用）
        val newToken = "pn_tok_live_" + generateRandomHex(16)
        // Only a device that held a token on an earlier run gets the reset flag; a first install
        // without a usable ANDROID_ID does not.
        if (existedBefore) {
            // 已持有过身份 → 标记 reset
            prefs.edit().putBoolean(K_TOKEN_RESET, true).apply()
            Log.w(TAG, "设备推送身份已重建（旧身份不可恢复），已写 device_identity_reset=true")
        }
        // 仅在身份文件不存在时才持久化新令牌，避免覆盖可能暂时无法解密的现有密文。
        // 即便写入失败，也保留此次生成的内存令牌供本次运行使用。
        if (!identityFileExisted) {
            if (persistIdentity(context, newToken)) {
                Log.i(TAG, "已生成新的设备身份并加密持久化")
            } else {
                Log.w(TAG, "新设备身份未能落盘，本次运行使用内存身份（下次启动会重新生成）")
            }
        } else {
            Log.w(TAG, "身份密文不可读且无法派生稳定身份，使用内存态临时身份（不覆盖旧文件，下次启动重试解密）")
        }
        // The token is marked known even when persisting failed, so if the next start again has to
        // generate a new token, it sets the reset flag.
        markTokenKnown(context)
        return newToken
    }

    /**
     * 基于 ANDROID_ID 生成稳定的设备身份。
     *
     * - 输入：固定前缀 + 包名 + ANDROID_ID；
     * - 输出：SHA-256 前 8 字节 → "pn_tok_live_" + 16 位十六进制。
     * - ANDROID_ID 为空、为已知坏值或读取失败时返回 null。
     */
    private fun deriveStableToken(context: Context): String? {
        return try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (androidId.isNullOrBlank() || androidId == BROKEN_ANDROID_ID) {
                Log.w(TAG, "ANDROID_ID 不可用（空或已知坏值），无法派生稳定身份")
                return null
            }
            val md = MessageDigest.getInstance("SHA-256")
            // Hashes the UTF-8 bytes of IDENTITY_DERIVE_PREFIX, the package name, ':' and
            // ANDROID_ID; for package "com.example" and id "abc" the input is the prefix followed
            // by "com.example:abc". The result is always 12 + 16 = 28 characters.
            val digest = md.digest(("$IDENTITY_DERIVE_PREFIX${context.packageName}:$androidId").toByteArray(StandardCharsets.UTF_8))
            "pn_tok_live_" + digest.take(8).joinToString("") { "%02x".format(it) }
        } catch (t: Throwable) {
            Log.w(TAG, "ANDROID_ID 读取失败：${t.message}")
            null
        }
    }

    /** 标记“设备身份已知”：之后身份丢失而须重建时据此写入 reset 标志。 */
    private fun markTokenKnown(context: Context) {
        // apply() writes to disk asynchronously, but later reads of the same preferences in this
        // process see the flag at once.
        context.applicationContext.getSharedPreferences(TOKEN_PREF, Context.MODE_PRIVATE)
            .edit().putBoolean(K_TOKEN_KNOWN, true).apply()
    }

    /**
     * 读取并解密已加密持久化的设备身份。
     * 任一步骤抛错（含 Keystore 暂时故障 / GCM tag 校验失败）均返回 null，
     * 由上层保守降级处理，不抛出。
     */
    private fun readPersistedIdentity(context: Context): String? {
        val file = File(context.filesDir, IDENTITY_FILE)
        // No file means no identity, and null is returned without touching the Keystore.
        if (!file.exists()) return null
        return try {
            val line = file.readText(StandardCharsets.UTF_8)
            // The file holds one line: IDENTITY_MAGIC, then the Base64 IV, ':', and the Base64
            // ciphertext with its tag; any other shape returns null.
            if (!line.startsWith(IDENTITY_MAGIC)) return null
            val parts = line.removePrefix(IDENTITY_MAGIC).split(":")
            if (parts.size != 2) return null
            val iv = decodeBase64(parts[0])
            val ciphertext = decodeBase64(parts[1])
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, identityKey(), GCMParameterSpec(128, iv))
            // The magic is fed as AAD exactly as persistIdentity does, so a file whose prefix was
            // altered fails GCM authentication in doFinal.
            cipher.updateAAD(IDENTITY_MAGIC.toByteArray(StandardCharsets.UTF_8))
            val token = String(cipher.doFinal(ciphertext), StandardCharsets.UTF_8)
            // A decrypted value that lacks the token prefix is treated as absent.
            if (token.startsWith("pn_tok_live_")) token else null
        } catch (t: Throwable) {
            Log.w(TAG, "设备身份密文暂时无法解密（Keystore 瞬时故障？），保留文件稍后重试：${t.message}")
            null
        }
    }

    /** AES-GCM 加密 token 并持久化；任一步骤抛错（如 Keystore 暂时故障）返回 false，不抛出。 */
    private fun persistIdentity(context: Context, token: String): Boolean {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is supplied, so the cipher makes its own; it is read back from cipher.iv after
            // encryption and stored beside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, identityKey())
            cipher.updateAAD(IDENTITY_MAGIC.toByteArray(StandardCharsets.UTF_8))
            val ciphertext = cipher.doFinal(token.toByteArray(StandardCharsets.UTF_8))
            val iv = cipher.iv
            val line = IDENTITY_MAGIC + encodeBase64(iv) + ":" + encodeBase64(ciphertext)
            val target = File(context.filesDir, IDENTITY_FILE)
            // Writing a temp file and then renaming it replaces the target in one step, so an
            // interrupted write does not leave a truncated identity file.
            val tmp = File(context.filesDir, "$IDENTITY_FILE.tmp")
            tmp.writeText(line, StandardCharsets.UTF_8)
            if (!tmp.renameTo(target)) {
                // renameTo 失败降级为直接写入
                target.writeText(line, StandardCharsets.UTF_8)
                tmp.delete()
            }
            // 加密持久化成功：标记“设备身份已知”
            markTokenKnown(context)
            true
        } catch (t: Throwable) {
            Log.e(TAG, "设备身份持久化失败：${t.message}", t)
            false
        }
    }

    /** 读取旧版明文 SharedPreferences 中的令牌（有效时原样返回）。 */
    private fun migrateLegacyToken(context: Context): String? {
        val prefs = context.getSharedPreferences(TOKEN_PREF, Context.MODE_PRIVATE)
        val v = prefs.getString(TOKEN_PREF_KEY, null)
        // Only non-blank values that start with the token prefix are accepted; the plaintext entry
        // is returned as is and is never deleted or re-encrypted here.
        if (!v.isNullOrBlank() && v.startsWith("pn_tok_live_")) {
            return v
        }
        return null
    }

    /** 获取/创建用于设备身份加密的 AndroidKeyStore 密钥（AES-256-GCM）。 */
    private fun identityKey(): SecretKey {
        // load(null) must be called before the AndroidKeyStore provider can be queried.
        val ks = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (ks.getKey(IDENTITY_KEY_ALIAS, null) as? SecretKey)?.let { return it }

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        // Reached only when the alias holds no secret key. A newly generated key cannot decrypt an
        // existing file, which then keeps failing in readPersistedIdentity and is left in place by
        // resolveDevicePushToken. The key needs no user authentication.
        val spec = KeyGenParameterSpec.Builder(
            IDENTITY_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(false)
            .build()
        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    /** 读取一次性 reset 标志并清除；true 表示设备身份曾丢失并已重建。 */
    fun consumeTokenResetFlag(context: Context): Boolean {
        // Returns true at most once per reset, because the flag is removed on the first read that
        // finds it.
        val prefs = context.applicationContext.getSharedPreferences(TOKEN_PREF, Context.MODE_PRIVATE)
        if (prefs.getBoolean(K_TOKEN_RESET, false)) {
            prefs.edit().remove(K_TOKEN_RESET).apply()
            return true
        }
        return false
    }

    /**
     * URL-safe, unpadded and unwrapped, so the output contains no ':' and no newline; this keeps
     * the split in readPersistedIdentity to exactly two parts.
     */
    private fun encodeBase64(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)

    private fun decodeBase64(value: String): ByteArray =
        Base64.decode(value, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)

    /** 解密服务端下发的 E2EE 信封。 */
    @Throws(E2eeCrypto.E2eeDecryptException::class)
    fun decryptSignalPayload(payloadRaw: String): String {
        // No isInitialized check happens here, so calling before initialization leaves the result
        // to whatever E2eeCrypto does in that state.
        return E2eeCrypto.decryptEnvelope(payloadRaw)
    }

    /**
     * 演示用：用本机身份公钥自加密，模拟发送侧的 E2EE 加密过程；公钥为空时原样返回明文。
     * 正式接入端应使用目标设备公钥加密（见 encryptForRecipient）。
     */
    fun simulateEncryptPayload(plainText: String): String {
        val pub = E2eeCrypto.publicKeySpkiB64Url()
        // A blank public key gives back the plaintext itself, so the result is not always an
        // envelope.
        return if (pub.isBlank()) plainText else encryptForRecipient(plainText, pub)
    }

    /** 用目标设备公钥（SPKI，Base64URL）加密生成信封。 */
    fun encryptForRecipient(plainText: String, recipientSpkiB64Url: String): String {
        return E2eeCrypto.encryptEnvelope(plainText, recipientSpkiB64Url)
    }

    private fun isEmulator(): Boolean {
        // 仅识别模拟器特征；Build 字段可能为 null，统一兜底为空串
        val fingerprint = Build.FINGERPRINT ?: ""
        val device = Build.DEVICE ?: ""
        val model = Build.MODEL ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        val product = Build.PRODUCT ?: ""
        val hardware = Build.HARDWARE ?: ""
        val brand = Build.BRAND ?: ""

        // Any single match returns true; the last check needs both brand and device to start with
        // "generic".
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) return true
        if (model.contains("google_sdk")) return true
        if (model.contains("Emulator")) return true
        if (model.contains("Android SDK built for x86")) return true
        if (manufacturer.contains("Genymotion")) return true
        if (product.contains("sdk_gphone")) return true
        if (hardware.contains("goldfish") || hardware.contains("ranchu")) return true
        if (brand.startsWith("generic") && device.startsWith("generic")) return true

        return false
    }

    private fun generateRandomHex(bytes: Int): String {
        // Each byte is masked with 0xFF so that negative bytes format as two hex digits: -1
        // becomes "ff", and 5 is padded to "05".
        val random = SecureRandom()
        val array = ByteArray(bytes)
        random.nextBytes(array)
        return array.joinToString("") {
            val hex = Integer.toHexString(it.toInt() and 0xFF)
            if (hex.length < 2) "0$hex" else hex
        }
    }

    private const val TOKEN_PREF = "pushnova_device_identity"
    private const val TOKEN_PREF_KEY = "device_push_token"
    private const val K_TOKEN_KNOWN = "device_identity_known"
    /**
     * Public, unlike the other preference keys; consumeTokenResetFlag reads and removes it.
     */
    const val K_TOKEN_RESET = "device_identity_reset"

    private const val EMULATOR_FIXED_TOKEN = "pn_tok_live_sec99a74b12c8e3f"
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val IDENTITY_KEY_ALIAS = "pushnova_device_identity_aes"
    private const val IDENTITY_FILE = "device_identity.enc"
    /**
     * Written at the start of the identity file and also used as GCM AAD, which binds the
     * ciphertext to this prefix.
     */
    private const val IDENTITY_MAGIC = "PNID1:"
    /** ANDROID_ID 派生身份的固定域分隔前缀。 */
    private const val IDENTITY_DERIVE_PREFIX = "pushnova-device-v1:"
    /** 已知无法用于稳定派生的 ANDROID_ID，出现则跳过派生。 */
    private const val BROKEN_ANDROID_ID = "9774d56d682e549e"
}
