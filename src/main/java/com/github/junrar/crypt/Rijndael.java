package com.github.junrar.crypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Rijndael {
   // Derives the AES key and IV from the password and salt by iterated SHA-1 and returns a decrypting cipher.
   public static Cipher a(String password, byte[] salt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
      byte[] iv = new byte[16];
      byte[] key = new byte[16];
      byte[] seed = new byte[password.length() * 2 + 8];
      byte[] passwordBytes = password.getBytes();

      int index;
      int position;
      for(position = 0; position < password.length(); ++position) {
         index = position * 2;
         seed[index] = passwordBytes[position];
         seed[index + 1] = 0;
      }

      position = password.length();

      for(index = 0; index < salt.length; ++index) {
         seed[position * 2 + index] = salt[index];
      }

      MessageDigest sha1 = MessageDigest.getInstance("sha-1");
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      for(index = 0; index < 262144; ++index) {
         stream.write(seed);
         byte[] counter = new byte[]{(byte)index, (byte)(index >> 8), (byte)(index >> 16)};
         stream.write(counter);
         if (index % 16384 == 0) {
            sha1.update(stream.toByteArray());
            byte[] partialDigest = sha1.digest();
            iv[index / 16384] = partialDigest[19];
         }
      }

      sha1.update(stream.toByteArray());
      byte[] finalDigest = sha1.digest();

      for(index = 0; index < 4; ++index) {
         for(position = 0; position < 4; ++position) {
            key[index * 4 + position] = (byte)((finalDigest[index * 4] * 16777216 & -16777216 | finalDigest[index * 4 + 1] * 65536 & 16711680 | finalDigest[index * 4 + 2] * 256 & '\uff00' | finalDigest[index * 4 + 3] & 255) >> position * 8);
         }
      }

      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      // 2 is Cipher.DECRYPT_MODE
      cipher.init(2, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      return cipher;
   }
}
