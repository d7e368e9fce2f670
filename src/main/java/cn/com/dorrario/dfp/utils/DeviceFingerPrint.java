/*
 * Holds a device fingerprint and checks it. parseExternalCode RSA-decrypts a Base64 outer code
 * into a 20-byte code, a CRC32 checksum, an expiry, a possibility value, an IP and a vm flag,
 * followed by a trailing signature. isValid then requires the CRC32 of the code to match the
 * checksum, the expiry not to have passed, and the SHA-256 of the same fields, rebuilt by
 * toSignBytes, to equal the signature. getInnerCode re-exports code and checksum as Base64, and
 * the getters decode platform, version and IP from the stored bytes.
 */
package cn.com.dorrario.dfp.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DeviceFingerPrint {
	/**
	 * Length of code; code plus checksum fill bytes 0-23 of both the signed layout and the inner
	 * code.
	 */
	public static final int EFFECTIVE_CODE_SIZE = 20;
	
	private byte[] code;

	private int checksum;

	private Date expireTime;

	private short possibility = 0;
	
	private byte[] ipBytes;
	
	private byte vm = 0;
	
	private byte[] signature;

	/**
	 * One CRC32 per instance, reset before each use in isInnerValid.
	 */
	private CRC32 crc = new CRC32();

	/**
	 * Lays out the 51 bytes the signature covers, matching what parseExternalCode reads, all
	 * big-endian: 0-19 code, 20-23 checksum, 24-31 expiry in milliseconds (0 when unset), 32-33
	 * possibility, 34-49 IP, 50 vm. An IP shorter than 16 bytes leaves the remaining bytes zero.
	 */
	private byte[] toSignBytes() {
		byte[] data = Arrays.copyOf(code, 51);
		data[EFFECTIVE_CODE_SIZE + 0] = (byte) (checksum >>> 24 & 0xFF);
		data[EFFECTIVE_CODE_SIZE + 1] = (byte) (checksum >>> 16 & 0xFF);
		data[EFFECTIVE_CODE_SIZE + 2] = (byte) (checksum >>> 8 & 0xFF);
		data[EFFECTIVE_CODE_SIZE + 3] = (byte) (checksum & 0xFF);
		long expire = expireTime == null ? 0 : expireTime.getTime();
		data[24] = (byte) (expire >>> 56 & 0xFF);
		data[25] = (byte) (expire >>> 48 & 0xFF);
		data[26] = (byte) (expire >>> 40 & 0xFF);
		data[27] = (byte) (expire >>> 32 & 0xFF);
		data[28] = (byte) (expire >>> 24 & 0xFF);
		data[29] = (byte) (expire >>> 16 & 0xFF);
		data[30] = (byte) (expire >>> 8 & 0xFF);
		data[31] = (byte) (expire & 0xFF);
		data[32] = (byte) (possibility >>> 8 & 0xFF);
		data[33] = (byte) (possibility & 0xFF);
		
		if (ipBytes != null) {
			System.arraycopy(ipBytes, 0, data, 34, ipBytes.length);
		}
		data[50] = vm;
		return data;
	}
	
	// IPv4地址之后的字节都为0
	private boolean hasOnlyIpv4() {
		// ipBytes must be set. A 4-byte array from an IPv4 lookup skips the loop and counts as
		// IPv4.
		for (int i = 4; i < ipBytes.length; i++) {
			if (ipBytes[i] != 0) {
				return false;
			}
		}
		return true;
	}
	
	public static DeviceFingerPrint parseExternalCode(String base64CustCode, PublicKey serverPub) 
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher custPub = Cipher.getInstance("RSA");
		custPub.init(Cipher.DECRYPT_MODE, serverPub);
		// The decrypted data must be at least 51 bytes, or the reads below throw
		// ArrayIndexOutOfBoundsException. Everything from byte 51 on becomes the signature.
		byte[] data = custPub.doFinal(SecurityUtils.base64Decode(base64CustCode));

		DeviceFingerPrint dfp = new DeviceFingerPrint();
		dfp.code = Arrays.copyOf(data, EFFECTIVE_CODE_SIZE);

		int checksum = (data[EFFECTIVE_CODE_SIZE + 0] & 0xFF) << 24
				| (data[EFFECTIVE_CODE_SIZE + 1] & 0xFF) << 16
				| (data[EFFECTIVE_CODE_SIZE + 2] & 0xFF) << 8
				| (data[EFFECTIVE_CODE_SIZE + 3] & 0xFF);
		dfp.checksum = checksum;

		// Expiry is read big-endian from bytes 24-31. Only a positive value is stored, so 0 leaves
		// the fingerprint without an expiry and isExpire then reports false.
		long expire = (data[EFFECTIVE_CODE_SIZE + 4] & 0xFFl) << 56
				| (data[EFFECTIVE_CODE_SIZE + 5] & 0xFFl) << 48
				| (data[EFFECTIVE_CODE_SIZE + 6] & 0xFFl) << 40
				| (data[EFFECTIVE_CODE_SIZE + 7] & 0xFFl) << 32
				| (data[EFFECTIVE_CODE_SIZE + 8] & 0xFFl) << 24
				| (data[EFFECTIVE_CODE_SIZE + 9] & 0xFF) << 16
				| (data[EFFECTIVE_CODE_SIZE + 10] & 0xFF) << 8
				| (data[EFFECTIVE_CODE_SIZE + 11] & 0xFF);
		if (expire > 0) {
			dfp.setExpireTime(new Date(expire));
		}
		// Two bytes form a signed short: 0x01 then 0x2C gives 300.
		short custPossibility = (short) ((data[EFFECTIVE_CODE_SIZE + 12] & 0xFF) << 8 
				| (data[EFFECTIVE_CODE_SIZE + 13] & 0xFF));
		dfp.setPossibility(custPossibility);
		
		dfp.ipBytes = Arrays.copyOfRange(data, 34, 50);
		dfp.vm = data[50];
		
		dfp.signature = Arrays.copyOfRange(data, 51, data.length);
		return dfp;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public String getInnerCode() {
		// Pads the 20-byte code to 24 bytes and writes the checksum big-endian into the last four;
		// code must already be set.
		byte[] night = Arrays.copyOf(code, 24);
		night[EFFECTIVE_CODE_SIZE + 0] = (byte) (checksum >>> 24 & 0xFF);
		night[EFFECTIVE_CODE_SIZE + 1] = (byte) (checksum >>> 16 & 0xFF);
		night[EFFECTIVE_CODE_SIZE + 2] = (byte) (checksum >>> 8 & 0xFF);
		night[EFFECTIVE_CODE_SIZE + 3] = (byte) (checksum & 0xFF);
		return SecurityUtils.base64Encode(night);
	}

	public String getIp() throws UnknownHostException {
		if (hasOnlyIpv4()) {
			// Masking with 0xFF undoes the sign of the stored byte: 200 is stored as -56 and
			// prints as 200.
			return "" + (ipBytes[0] & 0xFF) + "." + (ipBytes[1] & 0xFF) + "." + (ipBytes[2] & 0xFF) + "." + (ipBytes[3] & 0xFF);
		} 
		// For a non-IPv4 address, getByAddress needs 4 or 16 bytes, and getHostName may do a
		// reverse lookup.
		InetAddress ip = InetAddress.getByAddress(Arrays.copyOfRange(ipBytes, 0, ipBytes.length));
		return ip.getHostName();
	}

	public Platform getPlatform() {
		if (code == null || code.length != EFFECTIVE_CODE_SIZE) {
			return null;
		}
		// Platform comes from the high nibble of the first code byte: 0x1A gives 1.
		return Platform.fromByte((byte) ((code[0] & 0xF0) >> 4));
	}

	public short getPossibility() {
		return possibility;
	}

	public Version getVersion() {
		Version v = new Version();
		if (code == null || code.length != EFFECTIVE_CODE_SIZE) {
			return null;
		}
		v.fromBytes(Arrays.copyOf(code, 2));
		return v;
	}

	public boolean isExpire() {
		// A fingerprint with no expiry counts as never expired.
		if (expireTime == null) {
			return false;
		}
		Date now = new Date();
		return now.after(expireTime);
	}

	public boolean isInnerValid() {
		if (code == null || code.length != EFFECTIVE_CODE_SIZE) {
			return false;
		}
		crc.reset();
		crc.update(code, 0, EFFECTIVE_CODE_SIZE);
		// The cast keeps the low 32 bits of the CRC, which match the checksum as parseExternalCode
		// built it from four big-endian bytes.
		return (int) crc.getValue() == checksum;
	}

	public boolean isValid() throws NoSuchAlgorithmException {
		boolean el = isInnerValid() && !isExpire();
		if (!el) {
			return el;
		}

		// Reached only after the checksum and expiry checks pass. A null signature, as on a
		// fingerprint not made by parseExternalCode, skips the digest comparison.
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		byte[] signToCheck = sha.digest(toSignBytes());
		return signature == null || Arrays.equals(signature, signToCheck);
	}
	
	public byte isVm() {
		return vm;
	}

	public DeviceFingerPrint setCustBytes(byte[] custRaw) {
		// Null or shorter input leaves code as it was, and bytes beyond the first 20 are ignored.
		// Returns this so calls can be chained.
		if (custRaw != null && custRaw.length >= EFFECTIVE_CODE_SIZE) {
			code = Arrays.copyOfRange(custRaw, 0, EFFECTIVE_CODE_SIZE);
		}
		return this;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public void setIp(String ip) throws UnknownHostException {
		if (!ip.contains(".")) {
			InetAddress hostname = InetAddress.getByName(ip);
			byte[] temp = hostname.getAddress();
			if (temp.length == 0) {
				return;
			}
			ipBytes = temp;
		} else {
			String[] chunks = ip.split("\\.");
			ipBytes = new byte[16];
			ipBytes[0] = (byte) Integer.parseInt(chunks[0]);
			ipBytes[1] = (byte) Integer.parseInt(chunks[1]);
			ipBytes[2] = (byte) Integer.parseInt(chunks[2]);
			ipBytes[3] = (byte) Integer.parseInt(chunks[3]);
		}
	}

	public void setPossibility(short possibility) {
		this.possibility = possibility;
	}

	public void setVm(byte vm) {
		this.vm = vm;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName()).append("{ ");
		// getInnerCode throws NullPointerException if code was never set.
		sb.append("innerCode=").append(getInnerCode()).append(", ");
		sb.append("possbility=").append(getPossibility()).append(", ");
		sb.append("expireTime=").append(getExpireTime()).append(" }");
		return sb.toString();
	}
}
