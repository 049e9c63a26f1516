// Stand-in for the phone's Android Keystore, which is part of the device and which the JVM that hosts the app
// here (Robolectric) does not have. A JCA provider named "AndroidKeyStore" holding keys in memory, with only
// what service/CryptoManager and service/E2eeCrypto call: KeyStore (load, getKey, getEntry), KeyGenerator
// (AES), KeyPairGenerator (EC) and KeyAgreement (ECDH). It is installed the way the phone's system has it,
// by the JVM's security configuration (stubs/keystore/java.security), never by the app's code.
package keystore.stub

import java.security.AlgorithmParameters
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyAgreement
import javax.crypto.KeyAgreementSpi
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** The spec is android.security.keystore.KeyGenParameterSpec of the app's class loader: read it reflectively. */
private fun AlgorithmParameterSpec.read(getter: String): Any? = javaClass.getMethod(getter).invoke(this)

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Android Keystore stand-in (in memory)") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.EC", EcGenerator::class.java.name)
        put("KeyAgreement.ECDH", Ecdh::class.java.name)
    }

    /** The keys, by alias, for the life of the process (a phone keeps them across restarts of the app). */
    private object Entries {
        /**
         * These are plain JCA keys whose bytes can be read, unlike keys in the phone's Keystore,
         * which give no encoded bytes.
         */
        val secret = ConcurrentHashMap<String, SecretKey>()
        val pairs = ConcurrentHashMap<String, KeyPair>()
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? =
            Entries.secret[alias] ?: Entries.pairs[alias]?.private
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? {
            Entries.secret[alias]?.let { return KeyStore.SecretKeyEntry(it) }
            val pair = Entries.pairs[alias] ?: return null
            return KeyStore.PrivateKeyEntry(pair.private, arrayOf(PublicKeyHolder(pair.public)))
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            Entries.pairs[alias]?.let { arrayOf(PublicKeyHolder(it.public)) }
        override fun engineGetCertificate(alias: String): Certificate? = engineGetCertificateChain(alias)?.first()
        /**
         * Gives the time of the call, not the key's creation time as the phone's Keystore does.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (engineContainsAlias(alias)) Date() else null
        override fun engineContainsAlias(alias: String) = Entries.secret.containsKey(alias) || Entries.pairs.containsKey(alias)
        override fun engineDeleteEntry(alias: String) {
            Entries.secret.remove(alias)
            Entries.pairs.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(Entries.secret.keys + Entries.pairs.keys)
        override fun engineSize() = Entries.secret.size + Entries.pairs.size
        override fun engineIsKeyEntry(alias: String) = engineContainsAlias(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Importing keys is refused here, while the phone's Keystore accepts imported keys.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by the generators")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by the generators")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    /** Carries the public key of an EC entry, as the keystore's self-signed certificate does on a phone. */
    private class PublicKeyHolder(private val key: PublicKey) : Certificate("X.509") {
        override fun getPublicKey() = key
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts any signature without checking it, unlike a real certificate's verify.
         */
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "Certificate(${key.algorithm})"
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var size = 256
        override fun engineInit(random: SecureRandom?) {}
        /**
         * A bare key size is accepted here, while the phone's Keystore generator will not
         * initialize without a KeyGenParameterSpec.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.read("getKeystoreAlias") as String
            (params.read("getKeySize") as Int).takeIf { it > 0 }?.let { size = it }
        }
        /**
         * Only the alias and size are taken from the spec, so the purposes, block modes and
         * padding that the phone's Keystore enforces are not checked here.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()
                .also { Entries.secret[alias] = it }
    }

    class EcGenerator : KeyPairGeneratorSpi() {
        private var alias = ""
        private var curve: AlgorithmParameterSpec = ECGenParameterSpec("secp256r1")
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.read("getKeystoreAlias") as String
            (params.read("getAlgorithmParameterSpec") as AlgorithmParameterSpec?)?.let { curve = it }
        }
        override fun generateKeyPair(): KeyPair =
            KeyPairGenerator.getInstance("EC").apply { initialize(curve) }.generateKeyPair()
                .also { Entries.pairs[alias] = it }
    }

    class Ecdh : KeyAgreementSpi() {
        private val agreement = KeyAgreement.getInstance("ECDH")
        override fun engineInit(key: Key, random: SecureRandom?) = agreement.init(key, random)
        override fun engineInit(key: Key, params: AlgorithmParameterSpec?, random: SecureRandom?) = agreement.init(key, params, random)
        override fun engineDoPhase(key: Key, lastPhase: Boolean): Key? = agreement.doPhase(key, lastPhase)
        override fun engineGenerateSecret(): ByteArray = agreement.generateSecret()
        override fun engineGenerateSecret(sharedSecret: ByteArray, offset: Int) = agreement.generateSecret(sharedSecret, offset)
        override fun engineGenerateSecret(algorithm: String): SecretKey = agreement.generateSecret(algorithm)
    }
}
