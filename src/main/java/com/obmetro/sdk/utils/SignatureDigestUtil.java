/*
 * Computes a lowercase hex digest of an installed package's signing certificate, using an
 * algorithm the caller chooses. getSignatureHash fetches the package's signatures through
 * getPackageSignatures, takes the first one, and passes it with the algorithm name to
 * computeDigest. computeDigest hashes the raw certificate bytes and hex-encodes the result. Every
 * failure path ends in the string error! rather than an exception.
 */
package com.obmetro.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("ALL")
public class SignatureDigestUtil {

    /**
     * Each constant is both the value a caller passes to choose an algorithm and the exact name
     * handed to MessageDigest.getInstance.
     */
    public static final String MD5_ALGORITHM = "MD5";

    public static final String SHA1_ALGORITHM = "SHA1";

    public static final  String SHA256_ALGORITHM = "SHA256";


    /**
     * 获取指定包签名的摘要，算法不支持或出错时返回 "error!"
     */
    public static String getSignatureHash(Context context, String packageName, String algorithm) {
        // The result stays error! when the algorithm is not recognised, when the package has no
        // signatures, or when the lookup fails and the loop over the null array throws into the
        // catch.
        String hashedSignature = "error!";
        try {
            Signature[] signatures = getPackageSignatures(context, packageName);
            for (Signature signature : signatures) {
                if (MD5_ALGORITHM.equals(algorithm)) {
                    hashedSignature = computeDigest(signature, MD5_ALGORITHM);
                } else if (SHA1_ALGORITHM.equals(algorithm)) {
                    hashedSignature = computeDigest(signature, SHA1_ALGORITHM);
                } else if (SHA256_ALGORITHM.equals(algorithm)) {
                    hashedSignature = computeDigest(signature, SHA256_ALGORITHM);
                } else {
                    break;
                }
                // Only the first signature is hashed; any further signers are ignored.
                break;
            }

        } catch (Exception e) {
           e.printStackTrace();
        }

        return hashedSignature;
    }

    private static String computeDigest(Signature signature, String algorithm) {
        String hexDigest = "error!";
        byte[] signatureBytes = signature.toByteArray();

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(signatureBytes);
                StringBuilder hexString = new StringBuilder();
                for (byte aDigest : digest) {
                    // Adding 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                    // pair: byte 0x0A gives 10a and then 0a, and byte -1 gives 1ff and then ff.
                    hexString.append(Integer.toHexString(0x0100 + (aDigest & 0x00FF)).substring(1, 3));
                }
                hexDigest = hexString.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexDigest;
    }

    private static Signature[] getPackageSignatures(Context context, String packageName) {
        Signature[] signatures = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signatures;
    }
}
