/*
 * Gives each device a P-256 identity key pair and converts text to and from PNV1 envelopes using
 * ECDH, HKDF-SHA256 and AES-256-GCM. initialize must run before any PNV1 decryption. It fills
 * identityPrivate and identityPublic from an Android Keystore EC key, or from a software key whose
 * PKCS#8 bytes are AES-GCM-wrapped in SharedPreferences, and records which path succeeded in
 * keystoreBacked and backendLabel. encryptEnvelope and decryptEnvelope both go through agree and
 * hkdfSha256 with the same info string and the same prefix as AAD, so the two ends derive one key
 * from opposite key halves. The PREF file also holds the identity-known and identity-reset flags.
 */
package com.example.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 端到端加密（E2EE）—— 端侧公钥加密、私钥仅落设备。
 *
 *   - 公钥 / 私钥对：每台设备首次初始化时生成，私钥仅保存在本机
 *     （Android Keystore 中，或以 Keystore AES 密钥包裹后存于应用沙箱）。
 *   - 算法：**NIST P-256（secp256r1）** + ECDH + **HKDF-SHA256** + **AES-256-GCM**。
 *   - 业务方只调用 [encryptEnvelope] / [decryptEnvelope]：
 *     发送端为**接收方公钥现场生成临时密钥对**做 ECDH，临时私钥不落盘；
 *     接收端用本机**身份私钥**与发送方公钥做 ECDH 推出会话密钥。两端算出的密钥
 *     相同，但使用的私钥不同。这就是标准的 ECIES 构造。
 *
 * ===== 端到端机制 =====
 *
 *   1. `initialize()` → API 31 及以上优先在 Android Keystore 生成 EC P-256 身份密钥；
 *      否则（或失败时）回落到 Keystore-wrapped 的软件密钥。
 *   2. `publicKeySpkiB64Url()` 导出 DER SPKI 字节串（Base64url），供注册到服务端。
 *   3. `encryptEnvelope(plaintext, recipientSpkiB64Url)` 输出形如
 *      `PNV1.<senderSpkiB64Url>.<ivB64Url>.<ciphertextB64Url>` 的信封。
 *      只有持有对应私钥的设备能解开。
 *   4. `decryptEnvelope(envelope)` → ECDH 复原对称密钥，AES-GCM 解密。
 *      失败 = 信封被篡改 / 不是发给本机 / 密钥已轮换。
 *
 * ===== 兼容窗口 =====
 *
 *   - 不以 `PNV1.` 开头的数据原样返回；`ENC[AES256_GCM,...]` 形式去掉外壳后返回。
 *   - `initialize()` 失败时身份密钥保持 null，所有 `PNV1` 信封的 `decryptEnvelope`
 *     一律抛 `E2eeDecryptException`，**不回退到任何占位常量**。
 */
object E2eeCrypto {

    private const val TAG = "E2eeCrypto"

    /**
     * One preferences file holds the wrapped software key, its IV, its public SPKI, and both
     * identity flags.
     */
    private const val PREF = "pushnova_e2ee_identity"

    // Keystore alias（带版本号）
    private const val KS_EC_ALIAS = "pushnova_e2ee_identity_v1"
    /**
     * Serves as both the KeyStore type and the provider name, for loading entries, generating keys
     * and choosing the ECDH provider in agree.
     */
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"

    // Keystore-wrapped 软件密钥的回退持久化键
    private const val K_SOFT_PRIV_CT = "soft_priv_ct"
    private const val K_SOFT_PRIV_IV = "soft_priv_iv"
    /**
     * The public SPKI is stored next to the wrapped private key, so only the private half has to
     * be unwrapped at startup.
     */
    private const val K_SOFT_PUB = "soft_pub_spki"
    /**
     * An AES key separate from KS_EC_ALIAS; wrapKey creates it on first use.
     */
    private const val KS_WRAP_ALIAS = "pushnova_e2ee_wrap_v1"

    // ---- v1 信封前缀（与旧 `ENC[AES256_GCM,...]` 占位完全不同；这是真加密）----
    // 让 `decryptEnvelope` 能从前缀区分 v1（公钥密码学）方案与历史产物。
    const val ENVELOPE_PREFIX = "PNV1"

    // ---- 曲线 & KDF 参数 ----
    private const val CURVE = "secp256r1"   // NIST P-256
    /**
     * Both ends must feed identical info bytes; changing this string changes every derived key, so
     * existing envelopes would no longer decrypt.
     */
    private const val HKDF_INFO = "PushNova-E2EE-v1" // HKDF 上下文区分

    /** UI 用的算法标签。 */
    const val ALGORITHM_LABEL = "ECIES · P-256 ECDH + HKDF-SHA256 + AES-256-GCM"
    /** UI 用的曲线标签。 */
    val curveLabel: String get() = "P-256 (secp256r1)"
    /** UI 用的密钥后端标签（TEE 硬件 / Keystore 包裹的软件密钥）。 */
    val keyBackendLabel: String get() = backendLabel
    /**
     * Stays at the software label until an initialize path succeeds.
     */
    private var backendLabel: String = BACKEND_SOFT
    /** 最近一次成功解密的信封中发送方公钥的指纹（前 8 字节的十六进制，用于 HUD 差分观测）。 */
    @Volatile var lastSessionFingerprint: String = ""
        private set
    /** 自应用启动以来成功解密次数（HUD 计数器）。 */
    @Volatile var sessionCount: Int = 0
        /**
         * Counts only decryptions that passed GCM authentication; legacy pass-through returns
         * leave it unchanged.
         */
        private set
    /** 最近一次解密成功的时间戳（用于 HUD 显示“N 秒前解密完成”）。 */
    @Volatile var lastDecryptAt: Long = 0L
        /**
         * Epoch milliseconds; 0 means nothing has been decrypted since process start.
         */
        private set

    private const val BACKEND_TEE = "Android Keystore（TEE，私钥不可导出）"
    private const val BACKEND_SOFT = "Android Keystore AES 封装（P-256 软件私钥）"

    /** 当前进程内存里的设备身份私钥（公钥另从 [identityPublic] 取）。 */
    private var identityPrivate: PrivateKey? = null
    /**
     * Always assigned together with identityPrivate; isReady requires both.
     */
    private var identityPublic: PublicKey? = null
    /** 记录私钥来自哪一路（用于决定 ECDH 是否走 AndroidKeyStore provider）。 */
    private var keystoreBacked: Boolean = false
    /**
     * One generator shared by all encryptEnvelope calls for their 12-byte IVs.
     */
    private val rng = SecureRandom()

    /** 设备是否已准备好 E2EE（私钥已就绪）。 */
    fun isReady(): Boolean = identityPrivate != null && identityPublic != null

    /**
     * 标记“设备身份密钥被重新生成”的 SharedPreferences 键。
     *
     * 身份私钥丢失后会自动重建新密钥对，旧 PNV1 信封将再也解不开；
     * 该标记供 UI 提示用户旧加密内容从此不可读。
     */
    const val K_IDENTITY_RESET = "e2ee_identity_reset"

    /** 读取并清除身份重建标记；标记存在时返回 true。 */
    fun consumeIdentityResetFlag(context: Context): Boolean {
        val p = context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val reset = p.getBoolean(K_IDENTITY_RESET, false)
        // The flag is removed before returning, so a second call returns false until another
        // regeneration writes it again.
        if (reset) p.edit().remove(K_IDENTITY_RESET).apply()
        return reset
    }

    // 持久化键：标记该设备曾经生成过身份密钥（用于区分首次启动 vs 密钥丢失后再生）。
    private const val K_IDENTITY_KNOWN = "e2ee_identity_known"

    /**
     * 在本设备初始化 E2EE 身份密钥（必须在任何解密之前调用）。幂等。
     *
     * API 31 及以上优先用 Android Keystore 中的 EC 密钥；不可用时回落到
     * 一把**软件 P-256 密钥**，用 Keystore 中的 AES-GCM 密钥加密后存于应用沙箱，
     * 因此即便走了回落路径，私钥字节在磁盘上也是密文。
     *
     * 所选后端会写入后端标签供 HUD 显示。
     */
    fun initialize(context: Context) {
        // Makes repeated calls no-ops once keys are loaded; a failed earlier call leaves the keys
        // null, so the next call tries again.
        if (isReady()) return
        val app = context.applicationContext
        try {
            // The Keystore path runs only on API 31 and above; any exception thrown inside it is
            // caught and control continues to the software key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val kp = loadOrCreateKeystoreEcKey(app)
                identityPrivate = kp.private
                identityPublic = kp.public
                // Tells agree to try the AndroidKeyStore provider for this exact private key
                // object.
                keystoreBacked = true
                backendLabel = BACKEND_TEE
                Log.i(TAG, "E2EE identity ready: ${kp.public.algorithm} in Android Keystore (TEE).")
                Log.i(TAG, "E2EE identity fingerprint=${identityFingerprint()}")
                Log.i(TAG, "E2EE identity publicKey(SPKI b64url)=${publicKeySpkiB64Url()}")
                // Returning here skips the software fallback entirely.
                return
            }
        } catch (t: Throwable) {
            Log.w(TAG, "Keystore EC identity unavailable (${t.message}); using wrapped software key.")
        }
        // 回落：软件 P-256 密钥 + Keystore-wrapped AES 加密落盘
        try {
            val kp = loadOrCreateWrappedSoftwareKey(app)
            identityPrivate = kp.private
            identityPublic = kp.public
            keystoreBacked = false
            backendLabel = BACKEND_SOFT
            Log.i(TAG, "E2EE identity ready: software P-256 key wrapped by Android Keystore AES.")
            Log.i(TAG, "E2EE identity fingerprint=${identityFingerprint()}")
            Log.i(TAG, "E2EE identity publicKey(SPKI b64url)=${publicKeySpkiB64Url()}")
        } catch (t: Throwable) {
            // The keys stay null, so isReady stays false and every PNV1 decrypt throws
            // E2eeDecryptException.
            Log.e(TAG, "E2EE identity initialization failed", t)
            // identityPrivate 保持 null，PNV1 信封的 decryptEnvelope 将一律抛异常。
        }
    }

    /** 本设备的公钥（DER SPKI 做 Base64url）；未初始化时为空串。 */
    fun publicKeySpkiB64Url(): String =
        identityPublic?.encoded?.let { b64e(it) } ?: ""

    /** 公钥 SHA-256 指纹（取前 128 bit），用作 UI 短展示 / 比对码。 */
    fun identityFingerprint(): String {
        // encoded is the DER SPKI, the same bytes publicKeySpkiB64Url exports; returns an empty
        // string before initialization.
        val spki = identityPublic?.encoded ?: return ""
        return fingerprintOf(spki)
    }

    /**
     * 把一段 `PNV1.<senderSpkiB64Url>.<iv>.<ct>` 信封解密为明文。
     *
     * - 非 `PNV1.` 开头 → 返回 legacy 解析结果（兼容窗口）。
     * - 身份密钥未初始化 / 信封不属于本设备 / 密钥已轮换 / 被篡改 → 抛
     *   [E2eeDecryptException]；**绝不**返回占位常量。
     */
    @Throws(E2eeDecryptException::class)
    fun decryptEnvelope(envelope: String): String {
        // Trimming keeps surrounding whitespace from breaking the prefix test or Base64 decoding.
        val raw = envelope.trim()
        // The dot is part of the test, so input such as "PNV1x" goes to the legacy path instead of
        // the v1 parser.
        if (!raw.startsWith("$ENVELOPE_PREFIX.")) {
            // 兼容窗口：非 v1 信封原样返回（兜底解析旧 ENC[...] / 未加密明文）。
            return legacyLenient(raw)
        }
        // Only v1 envelopes need the key; the legacy path above works even before initialize.
        val priv = identityPrivate
            ?: throw E2eeDecryptException("E2EE identity not initialized on this device")
        try {
            // Base64url without padding uses only letters, digits, - and _, so dots appear only as
            // separators and a valid envelope splits into exactly 4 parts.
            val parts = raw.split(".")
            if (parts.size != 4) throw IllegalArgumentException("malformed envelope")
            // For envelopes made by encryptEnvelope, this segment is the sender's one-time
            // ephemeral public key, not a long-term identity.
            val senderPubSpki = parts[1]
            val iv = b64d(parts[2])
            val ct = b64d(parts[3])

            val senderPub = KeyFactory.getInstance("EC")
                .generatePublic(X509EncodedKeySpec(b64d(senderPubSpki)))
            // ECDH(identity private, ephemeral public) equals the sender's ECDH(ephemeral private,
            // identity public), so both sides get the same secret.
            val sharedSecret = agree(priv, senderPub)
            // HKDF-SHA256: salt 留空（零长度），info 区分上下文，输出 32B AES-256 key。
            val aesKey = hkdfSha256(sharedSecret, ByteArray(0), HKDF_INFO.toByteArray(Charsets.UTF_8), 32)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), GCMParameterSpec(128, iv))
            // The AAD must be supplied before doFinal and must match what the encryptor supplied,
            // or the tag check fails.
            cipher.updateAAD(ENVELOPE_PREFIX.toByteArray(Charsets.UTF_8)) // 绑定信封版本
            // A wrong key or any change to the IV, ciphertext or AAD makes doFinal throw, which
            // lands in the catch below.
            val plaintext = cipher.doFinal(ct)

            // 观测量（仅进程内存，不落盘，不写入日志）
            sessionCount += 1
            // fingerprintOf gives "SHA256:" plus four 8-hex groups; stripping the prefix and
            // colons leaves 32 hex digits, and take(16) keeps the first 8 digest bytes.
            lastSessionFingerprint = fingerprintOf(senderPub.encoded).removePrefix("SHA256:").replace(":", "").take(16)
            lastDecryptAt = System.currentTimeMillis()

            return plaintext.toString(Charsets.UTF_8)
        } catch (t: Throwable) {
            // 结构错误 / 认证失败 / Keystore 缺失一律抛 E2eeDecryptException——
            // 业务方必须明确知道“无法解密”，而不是悄悄显示错误内容。
            Log.w(TAG, "Envelope decrypt failed: ${t.message}")
            // The original Throwable is kept as the cause; this also wraps the
            // IllegalArgumentException thrown for a wrong part count.
            throw E2eeDecryptException(
                "PNV1 envelope cannot be decrypted with this device's identity " +
                    "(key rotated, tampered, or not for this device)",
                t,
            )
        }
    }

    /**
     * 把明文加密为一段发给对端的 `PNV1` 信封。
     * 发送方生成一对**临时 P-256 密钥对**做 ECDH，私钥用完即弃（不落任何存储）。
     */
    fun encryptEnvelope(plaintext: String, recipientSpkiB64Url: String): String {
        return try {
            val recipientPub = KeyFactory.getInstance("EC")
                .generatePublic(X509EncodedKeySpec(b64d(recipientSpkiB64Url)))
            // A fresh pair per call means two encryptions of the same text to the same recipient
            // differ in sender key, AES key and ciphertext.
            val gen = KeyPairGenerator.getInstance("EC")
            gen.initialize(ECGenParameterSpec(CURVE))
            val ephemeral = gen.generateKeyPair() // 临时密钥，本次方法返回即失效
            // This private key is not identityPrivate, so in agree only the class-name test can
            // route it to the AndroidKeyStore provider.
            val sharedSecret = agree(ephemeral.private, recipientPub)
            val aesKey = hkdfSha256(sharedSecret, ByteArray(0), HKDF_INFO.toByteArray(Charsets.UTF_8), 32)
            // 12 bytes is the standard GCM nonce size; the AES key is also new for every call.
            val iv = ByteArray(12).also { rng.nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"), GCMParameterSpec(128, iv))
            cipher.updateAAD(ENVELOPE_PREFIX.toByteArray(Charsets.UTF_8))
            // GCM appends the 16-byte tag, so a 5-byte plaintext gives 21 bytes, which encode to
            // 28 Base64url characters.
            val ct = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
            "$ENVELOPE_PREFIX." +
                b64e(ephemeral.public.encoded) + "." +
                b64e(iv) + "." +
                b64e(ct)
        } catch (t: Throwable) {
            // 失败时返回原文。
            Log.e(TAG, "encryptEnvelope failed: ${t.message}", t)
            plaintext // 由调用方根据返回是否带 PNV1 前缀判断是否成功；不带 → 业务方按失败处理
        }
    }

    // ====================================================================
    // 私有原语
    // ====================================================================

    /**
     * 用私钥向对端公钥做 ECDH，返回共享秘密。Keystore 身份私钥（或类名表明来自
     * Keystore 的私钥）优先用 `AndroidKeyStore` provider，不行就退化到默认 provider。
     */
    private fun agree(priv: PrivateKey, peer: PublicKey): ByteArray {
        // The reference check (===) matches only the loaded identity object; any other key
        // qualifies only if its class name mentions AndroidKeyStore, ignoring case.
        if ((keystoreBacked && priv === identityPrivate) || priv.javaClass.name.contains("AndroidKeyStore", true)) {
            try {
                val ka = KeyAgreement.getInstance("ECDH", ANDROID_KEYSTORE)
                ka.init(priv)
                ka.doPhase(peer, true)
                return ka.generateSecret()
            } catch (t: Throwable) {
                // On failure, execution continues to the default-provider attempt below with the
                // same keys.
                Log.w(TAG, "AndroidKeyStore ECDH failed (${t.message}); falling back to default provider", t)
            }
        }
        // Software keys, including ephemeral keys and the wrapped fallback identity, take this
        // path directly.
        val ka = KeyAgreement.getInstance("ECDH")
        ka.init(priv)
        ka.doPhase(peer, true)
        return ka.generateSecret()
    }

    /** HKDF-SHA256（RFC 5869，extract + expand）。 */
    private fun hkdfSha256(ikm: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        // Both callers pass an empty salt; it is replaced by a hash-length (32-byte) array, the
        // RFC 5869 default for an absent salt.
        val realSalt = if (salt.isEmpty()) ByteArray(32) else salt
        mac.init(SecretKeySpec(realSalt, "HmacSHA256"))
        val prk = mac.doFinal(ikm) // PRK = HMAC(salt, IKM)
        // Re-keys the same Mac with the PRK for the expand stage.
        mac.init(SecretKeySpec(prk, "HmacSHA256"))
        // OKM[0..length]
        val okm = ByteArray(length)
        var t = ByteArray(0)
        var produced = 0
        var counter = 1
        while (produced < length) {
            mac.reset()
            // T(0) is empty; each round computes T(n) = HMAC(PRK, T(n-1) || info || n).
            mac.update(t)
            mac.update(info)
            // The counter is a single byte starting at 1.
            mac.update(counter.toByte())
            t = mac.doFinal()
            // For length 32, one round supplies all 32 bytes; for length 40, a second round would
            // contribute 8 more.
            val take = minOf(t.size, length - produced)
            System.arraycopy(t, 0, okm, produced, take)
            produced += take
            counter++
        }
        return okm
    }

    /**
     * 加载（或首次生成）Android Keystore 内的 EC P-256 身份密钥。
     *
     * `PURPOSE_AGREE_KEY` 让该密钥只能参与 ECDH 协商（不能做签名/加密），缩小攻击面。
     * 用 [K_IDENTITY_KNOWN] 标记跟踪设备是否“曾经有过 E2EE 身份”——
     * 如果 prefs 里有标记、但 Keystore 中已无该密钥 → 写 [K_IDENTITY_RESET] flag。
     */
    private fun loadOrCreateKeystoreEcKey(context: Context): KeyPair {
        // load(null) opens the Android Keystore without a stream or password.
        val ks = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (ks.getEntry(KS_EC_ALIAS, null) as? KeyStore.PrivateKeyEntry)?.let { entry ->
            setIdentityKnown(context)
            // The public key is read from the certificate the Keystore keeps with the entry.
            return KeyPair(entry.certificate.publicKey, entry.privateKey)
        }
        // Keystore 中无 alias：要么从未有过，要么 Keystore 已被清除。
        // 与本地 prefs 的“曾经有过 identity”标记比对：有标记 → 报 reset。
        if (isIdentityKnown(context)) markIdentityReset(context)
        // The pair is generated by the AndroidKeyStore provider under KS_EC_ALIAS, so the next
        // startup finds it through getEntry above.
        val g = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEYSTORE)
        g.initialize(
            KeyGenParameterSpec.Builder(KS_EC_ALIAS, KeyProperties.PURPOSE_AGREE_KEY)
                .setAlgorithmParameterSpec(ECGenParameterSpec(CURVE))
                .build()
        )
        val kp = g.generateKeyPair()
        // The flag is set only after generation succeeds; if generation throws, initialize falls
        // back to the software key.
        setIdentityKnown(context)
        return kp
    }

    /**
     * consumeIdentityResetFlag reads this flag and clears it.
     */
    private fun markIdentityReset(context: Context) {
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putBoolean(K_IDENTITY_RESET, true).apply()
        Log.w(TAG, "E2EE identity was REGENERATED (previous key lost); flag $K_IDENTITY_RESET=true written.")
    }

    private fun isIdentityKnown(context: Context): Boolean =
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .getBoolean(K_IDENTITY_KNOWN, false)

    private fun setIdentityKnown(context: Context) {
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putBoolean(K_IDENTITY_KNOWN, true).apply()
    }

    /**
     * Keystore EC 身份不可用（或 API < 31）时的回落：软件 P-256 私钥，
     * 用 Keystore 中的 AES-GCM 密钥加密后落盘存储。
     *
     * 首次生成 + 持久化；后续启动直接读出解密还原。prefs 中只有 AES-GCM 密文，
     * 没有 Keystore 中的包裹密钥无法还原私钥。
     *
     * **密钥丢失检测**：若存储的密钥无法还原，或 prefs 有纪录（[K_IDENTITY_KNOWN]）
     * 但密钥项缺失，写 reset flag 并重新生成。
     */
    private fun loadOrCreateWrappedSoftwareKey(context: Context): KeyPair {
        val sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val ctB64 = sp.getString(K_SOFT_PRIV_CT, null)
        val ivB64 = sp.getString(K_SOFT_PRIV_IV, null)
        val pubB64 = sp.getString(K_SOFT_PUB, null)
        // All three values must exist; if any one is missing, a new identity is generated.
        if (ctB64 != null && ivB64 != null && pubB64 != null) {
            try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The IV must be the one stored with this ciphertext when it was wrapped.
                cipher.init(Cipher.DECRYPT_MODE, wrapKey(), GCMParameterSpec(128, b64d(ivB64)))
                val priv = cipher.doFinal(b64d(ctB64))
                val privKey = KeyFactory.getInstance("EC")
                    .generatePrivate(PKCS8EncodedKeySpec(priv))
                val pubKey = KeyFactory.getInstance("EC")
                    .generatePublic(X509EncodedKeySpec(b64d(pubB64)))
                setIdentityKnown(context)
                return KeyPair(pubKey, privKey)
            } catch (t: Throwable) {
                Log.w(TAG, "Stored E2EE software key unusable (${t.message}); regenerating identity.")
                // Execution then falls through to generation, which overwrites all three stored
                // values.
                markIdentityReset(context) // 身份丢失 → 提示用户旧内容作废
            }
        } else if (isIdentityKnown(context)) {
            // prefs 曾有纪录但现在缺项 → 视为丢失
            markIdentityReset(context)
        }

        // 首次（或 reset 后）：生成新软件密钥 + 包裹
        val gen = KeyPairGenerator.getInstance("EC")
        gen.initialize(ECGenParameterSpec(CURVE))
        val kp = gen.generateKeyPair()

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed; the cipher picks one, and it is read back from cipher.iv for storage.
        cipher.init(Cipher.ENCRYPT_MODE, wrapKey())
        val ct = cipher.doFinal(kp.private.encoded)
        // All three values go through one editor, so they are written together.
        sp.edit()
            .putString(K_SOFT_PRIV_CT, b64e(ct))
            .putString(K_SOFT_PRIV_IV, b64e(cipher.iv))
            .putString(K_SOFT_PUB, b64e(kp.public.encoded))
            .apply()
        setIdentityKnown(context)
        return kp
    }

    /**
     * Wrapping and unwrapping both use this alias. If the entry is gone, a new AES key is created
     * that cannot open the old ciphertext, so the unwrap throws and the caller reports a reset.
     */
    private fun wrapKey(): SecretKey {
        val ks = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (ks.getKey(KS_WRAP_ALIAS, null) as? SecretKey)?.let { return it }
        val g = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        g.init(
            KeyGenParameterSpec.Builder(
                KS_WRAP_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()
        )
        return g.generateKey()
    }

    private fun fingerprintOf(spki: ByteArray): String {
        val h = MessageDigest.getInstance("SHA-256").digest(spki)
        // The 32-byte digest becomes 64 hex digits; the first 32 (128 bits) are split into four
        // 8-digit groups joined by colons.
        return "SHA256:" + h.joinToString("") { "%02x".format(it) }.take(32)
            .chunked(8).joinToString(":")
    }

    /** 旧 `ENC[AES256_GCM,...]` 占位 / 历史明文的兜底解析（兼容窗口）。 */
    private fun legacyLenient(raw: String): String {
        // "ENC[AES256_GCM,abc]" returns "abc"; any other input is returned unchanged.
        if (raw.startsWith("ENC[AES256_GCM,")) return raw.removePrefix("ENC[AES256_GCM,").removeSuffix("]")
        return raw
    }

    /**
     * Uses the same flags as b64d, so the two are exact inverses and the output contains no dots
     * or padding.
     */
    private fun b64e(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    private fun b64d(s: String): ByteArray =
        Base64.decode(s, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    /** 端到端解密失败异常 —— 调用方应明确展示“无法解密”或按需降级。 */
    class E2eeDecryptException(message: String, cause: Throwable? = null) : Exception(message, cause)
}
