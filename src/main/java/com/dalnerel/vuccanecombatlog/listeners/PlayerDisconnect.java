package com.dalnerel.vuccanecombatlog.listeners;

import com.dalnerel.vuccanecombatlog.VuccaneCombatLog;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.MutableCallSite;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.bind.DatatypeConverter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Handles player disconnections.
 */
public class PlayerDisconnect implements Listener {
	/**
	 * Lazily filled results of decryptString, one slot per string index; a null slot means that
	 * index has not been decrypted yet.
	 */
	private static String[] decryptedCache;
	/**
	 * Base64 ciphertexts that decryptString decodes and decrypts; the static initializer allocates
	 * it before any call can reach it.
	 */
	private static String[] encryptedStrings;
	/**
	 * Seed that initialize XORs with the shared 64-bit constant to form its DES key bytes.
	 */
	private static long keySeed;
	/**
	 * The index fields feed the String lookups in onLeave, and each is paired with a key made from
	 * one long or from two longs XORed together at the call.
	 */
	private static int firstIndex;
	private static long firstKeyA;
	private static long firstKeyB;
	private static int secondIndex;
	private static long secondKeyA;
	private static long secondKeyB;
	private static int thirdIndex;
	private static int thirdMask;
	private static long thirdKey;
	private static int fourthIndex;
	private static int fourthMask;
	private static long fourthKey;
	private static int cacheSize;
	private static int encryptedCount;
	/**
	 * bootstrapMethod XORs the flag argument of each call site with this value, keeps the low
	 * byte, and compares it with expectedFlag to choose a static or virtual lookup.
	 */
	private static int xorKey = 970806254;
	/**
	 * Low-byte value that selects findStatic in bootstrapMethod; every other value selects
	 * findVirtual.
	 */
	private static int expectedFlag = 184;

	// String indices and keys are resolved through dynamically linked call sites.
	static {
		// The pattern x >>> n | x << -n is a 32-bit rotate right by n mod 32, and & ~0 leaves the
		// value unchanged, so 0 rotated by 245 gives 0.
		firstIndex = (0 >>> 245 | 0 << -245) & ~0;
		// Each transform call links and invokes its own call site, so these assignments are where
		// the first lookups happen and where a linking error would fail class initialization.
		firstKeyA = transformLong0(6497806326899586232L);
		firstKeyB = transformLong1(-432345564227567616L);
		secondIndex = transformInt0(Integer.MIN_VALUE);
		secondKeyA = transformLong2(6497806326899586232L);
		secondKeyB = transformLong3(-432345564227567616L);
		// Rotate right by 135 mod 32 = 7: 256 >>> 7 = 2, and 256 << 25 overflows to 0, so
		// thirdIndex is 2.
		thirdIndex = 256 >>> 135 | 256 << -135;
		// ~67 + 1 is -67, so this rotates -1 right by 3; rotating all ones gives all ones, so the
		// mask is -1 and ANDing thirdIndex with it in onLeave keeps 2.
		thirdMask = (-1 >>> 67 | -1 << ~67 + 1) & ~0;
		thirdKey = transformLong4(-6904906164155009864L);
		fourthIndex = transformInt1(-1073741824);
		// Same rotation of -1, by 10 this time, so fourthMask is also -1.
		fourthMask = -1 >>> 42 | -1 << ~42 + 1;
		fourthKey = transformLong5(-6904906164155009864L);
		// Rotate 8 right by 161 mod 32 = 1: 8 >>> 1 = 4, and 8 << 31 drops the bit, giving a cache
		// of 4 slots.
		cacheSize = (8 >>> 161 | 8 << -161) & ~0;
		// 2^29 rotated right by 155 mod 32 = 27 gives 2^2 = 4, because the left-shift half
		// overflows to 0; this matches the four indices initialize writes.
		encryptedCount = (536870912 >>> 155 | 536870912 << -155) & ~0;
		// Both arrays must exist before initializeCall runs, because initialize writes
		// encryptedStrings and decryptString reads both arrays; touching them earlier would hit
		// null.
		decryptedCache = new String[cacheSize];
		encryptedStrings = new String[encryptedCount];
		// Links and runs a static no-argument void target: flag 970806102 selects findStatic and
		// the descriptor is ()V.
		initializeCall();
	}

	/**
	 * Quit handler: if the quitting player's name passes the check against PlayerDamage.players,
	 * it may broadcast a configured message, removes the player's entries from the PlayerDamage
	 * collections, cancels their tasks and, if a second setting is on, sets their health to 0.
	 */
	@EventHandler
	private void onLeave(PlayerQuitEvent e) {
		Player player = getEventPlayer(e);
		// A virtual (Object)Z call with PlayerDamage.players as receiver and the player's name as
		// argument; players whose name fails it skip all cleanup.
		if (playersContains(PlayerDamage.players, getPlayerName(player))) {
			// Configuration boolean read through a virtual (String)Z call on the plugin's
			// FileConfiguration; the key string comes from index firstIndex and key firstKeyA ^
			// firstKeyB.
			if (getBoolean(getConfig(getPlugin()), keyPath(firstIndex, firstKeyA ^ firstKeyB))) {
				broadcastMessage(
						colorize(formatMessage(getString(getConfigAgain(getPluginAgain()), keyPathAgain(secondIndex, secondKeyA ^ secondKeyB)),
								keyPathOther(thirdIndex & thirdMask, thirdKey), getPlayerNameAgain(player))));
			}
			// A virtual (Object)Z call on PlayerDamage.players with the player's name.
			playersRemove(PlayerDamage.players, getPlayerNameThird(player));
			// A virtual (Object)Object call on the PlayerDamage.seconds map with the player's
			// name; the returned value is ignored.
			secondsRemove(PlayerDamage.seconds, getPlayerNameFourth(player));
			// This lookup has no containsKey guard, so the name is expected to have an entry in
			// PlayerDamage.task whenever it passed the players check; the returned object receives
			// a virtual no-argument void call.
			cancelTask(mapGet(PlayerDamage.task, getPlayerNameFifth(player)));
			// Guarded by a virtual (Object)Z call on PlayerDamage.taskaction, so a name with no
			// entry there skips the second cancel.
			if (containsKeyAgain(PlayerDamage.taskaction, getPlayerNameSixth(player))) {
				cancelTaskAgain(mapGetAgain(PlayerDamage.taskaction, getPlayerNameSeventh(player)));
			}
			// Second configuration gate, keyed by fourthIndex & fourthMask; because the mask is
			// -1, the index passes through unchanged.
			if (getBooleanAgain(getConfigThird(getPluginThird()), keyPathThird(fourthIndex & fourthMask, fourthKey))) {
				// The int 0 widens to the double parameter, matching the (Object, double)void site
				// type that invokeExact requires.
				setHealth(player, 0);
			}
		}
	}

	/**
	 * Three-argument bootstrap shape (Lookup, String, MethodType) as in keyPathBootstrapType; it
	 * wraps a static target adapted to the requested type in a MutableCallSite.
	 */
	private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type) {
		try {
			return new MutableCallSite(caller.findStatic(PlayerDisconnect.class, "", MethodType.fromMethodDescriptorString("", PlayerDisconnect.class.getClassLoader())).asType(type));
		} catch (Exception exception) {
			// Any lookup failure is rethrown unchecked with the requested name and type in the
			// message and the original exception as cause.
			throw new RuntimeException(new StringBuilder().append("").append(name).append("").append(type.toString()).toString(), exception);
		}
	}

	/**
	 * Returns the plaintext for slot id, decrypting encryptedStrings[id] once and serving later
	 * calls from decryptedCache; an id outside 0..3 throws ArrayIndexOutOfBoundsException, which
	 * is rethrown.
	 */
	private static String decryptString(int id, long initialKey) {
		try {
			// The caller's key is XORed with 0x5f and with the same 64-bit constant initialize
			// uses, so both derive their DES keys the same way.
			long key = initialKey ^ 0x5fL ^ 0x37e9977a4291be98L;
			// Caching by slot means the cipher work runs only on the first request for each index;
			// concurrent first calls may both decrypt and both store the same result.
			if (decryptedCache[id] == null) {
				Cipher cipher;
				SecretKeyFactory keyFactory;
				try {
					cipher = Cipher.getInstance("");
					keyFactory = SecretKeyFactory.getInstance("DES");
				} catch (Exception exception) {
					throw new RuntimeException("");
				}
				// Splits the 64-bit key big-endian into 8 DES key bytes, e.g. key
				// 0x0102030405060708 gives bytes 01, 02, …, 08.
				byte[] keyBytes = new byte[8];
				keyBytes[0] = (byte) (int) (key >>> 56);
				// For byte i, shifting left by 8*i moves that byte to the top and >>> 56 brings it
				// down, so each iteration isolates one byte.
				for (int i = 1; i < 8; i++) {
					keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
				}
				// Mode 2 is Cipher.DECRYPT_MODE, and CBC here uses an IV of eight zero bytes.
				cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
				// The Base64 text is decoded to ciphertext before decryption; the plaintext bytes
				// become a String using the platform default charset.
				decryptedCache[id] = new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStrings[id])));
			}
			return decryptedCache[id];
		} catch (java.lang.Throwable thrown) {
			// rethrow throws the caught Throwable itself without wrapping, so checked crypto
			// exceptions reach the caller unchanged.
			throw rethrow(thrown);
		}
	}

	// Fills the table of encrypted strings.
	private static void initialize() {
		try {
			// keySeed is set here, so its value is fixed only once initialize has run.
			keySeed = 2102411877703955546L;
			// Same XOR-then-split derivation as decryptString, but without the 0x5f term.
			long key = keySeed ^ 0x37e9977a4291be98L;
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			byte[] keyBytes = new byte[8];
			keyBytes[0] = (byte) (int) (key >>> 56);
			for (int i = 1; i < 8; i++) {
				keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
			}
			// The cipher is initialized for decryption with a zero IV, matching decryptString's
			// setup.
			cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
			int rounds = 1;
			for (int round = 0; round < rounds; round++) {
				switch (round) {
				case 0:
					encryptedStrings[0] = "";
					encryptedStrings[1] = "";
					encryptedStrings[2] = "";
					encryptedStrings[3] = "";
					break;
				case 1:
					encryptedStrings[0] = "";
					encryptedStrings[1] = "";
					encryptedStrings[2] = "";
					encryptedStrings[3] = "";
					break;
				case 2:
					encryptedStrings[0] = "";
					break;
				case 4:
					encryptedStrings[0] = "";
					break;
				default:
					break;
				}
			}
		} catch (java.lang.Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Generic bootstrap shared by every helper that links through bootstrapHandle; the Base64
	 * owner and member strings name the target class and method, and the eighth argument is never
	 * read.
	 */
	public static Object bootstrapMethod(MethodHandles.Lookup lookup, String name, MethodType type, Object flag, Object owner, Object member, Object descriptor, Object extra) throws Exception {
		// Worked flags: 970806102 has low byte 0x56, and 0x56 ^ 0xEE = 184, so findStatic is used;
		// 970806103 gives 185 and 970806104 gives 182, so both use findVirtual.
		int kind = (((Integer) flag).intValue() ^ xorKey) & 255;
		// The owner name is Base64-decoded and loaded with Class.forName, so a bad string fails
		// here with ClassNotFoundException.
		Class ownerClass = Class.forName(new String(DatatypeConverter.parseBase64Binary((String) owner)));
		// The descriptor is resolved with the owner's class loader, so types it mentions must be
		// visible from that loader.
		MethodType memberType = MethodType.fromMethodDescriptorString((String) descriptor, ownerClass.getClassLoader());
		// For a virtual target the receiver becomes the first parameter; asType then adapts to the
		// helper's erased type, for example Object receiver to Player, by inserting casts.
		return kind == expectedFlag ? new MutableCallSite(lookup.findStatic(ownerClass, new String(DatatypeConverter.parseBase64Binary((String) member)), memberType).asType(type)) : new MutableCallSite(lookup.findVirtual(ownerClass, new String(DatatypeConverter.parseBase64Binary((String) member)), memberType).asType(type));
	}

	/**
	 * Declares a RuntimeException return so callers can write throw rethrow(t), which tells the
	 * compiler the path ends; the unchecked cast lets checked exceptions pass unwrapped.
	 */
	private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Every one-argument transform helper follows the same pattern: on the first call it links a
	 * call site through bootstrapMethod, stores it in its own Linkage cell, and then invokes the
	 * cached target.
	 */
	private static long transformLong0(long v) {
		// Cell 0 belongs only to this call site, and the other helpers use cells 1 to 43, so no
		// two sites share a cached result.
		Linkage s = Linkage.cells.get(0);
		if (s == null) {
			try {
				// Flag 970806102 selects a static target with descriptor (J)J; Linkage.site checks
				// that the returned target's type equals typeLong() before it is cached.
				s = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLong(), 970806102, "amF2YS5sYW5nLkxvbmc=", "cmV2ZXJzZQ==", "(J)J", 1064341883), null);
			} catch (LinkageError e) {
				// A failed link is cached as the error, so every later call rethrows the same
				// LinkageError instead of trying to link again.
				s = Linkage.keep(0, null, e);
			}
		}
		try {
			// invokeExact requires the exact (long)long shape, which the long parameter and the
			// (long) cast supply.
			return (long) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			// pass throws the target's Throwable unchanged, including checked exceptions.
			throw Linkage.pass(e);
		}
	}

	/**
	 * Caches the MethodHandle for bootstrapMethod in cell 1; nearly every helper calls this before
	 * linking, so a failure here fails all of them.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage s = Linkage.cells.get(1);
		if (s == null) {
			try {
				s = Linkage.keep(1, MethodHandles.lookup().findStatic(PlayerDisconnect.class, "bootstrapMethod", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				// Reflective lookup failures are converted to the matching LinkageError subclass
				// so the cell and the callers handle a single error type.
				s = Linkage.keep(1, null, Linkage.failure(e));
			} catch (LinkageError e) {
				s = Linkage.keep(1, null, e);
			}
		}
		return (MethodHandle) s.get();
	}

	/**
	 * Must match bootstrapMethod's declared parameters exactly: Lookup, String, MethodType, then
	 * five Object values.
	 */
	private static MethodType bootstrapType() {
		return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, Object.class, Object.class, Object.class, Object.class, Object.class);
	}

	/**
	 * Type signature (long)long
	 */
	private static MethodType typeLong() {
		return MethodType.methodType(long.class, long.class);
	}

	private static long transformLong1(long v) {
		Linkage s = Linkage.cells.get(2);
		if (s == null) {
			try {
				s = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLong(), 970806102, "amF2YS5sYW5nLkxvbmc=", "cmV2ZXJzZQ==", "(J)J", 1044807956), null);
			} catch (LinkageError e) {
				s = Linkage.keep(2, null, e);
			}
		}
		try {
			return (long) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static int transformInt0(int v) {
		Linkage s = Linkage.cells.get(3);
		if (s == null) {
			try {
				s = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), 970806102, "amF2YS5sYW5nLkludGVnZXI=", "cmV2ZXJzZQ==", "(I)I", -1167910133950874083L), null);
			} catch (LinkageError e) {
				s = Linkage.keep(3, null, e);
			}
		}
		try {
			return (int) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature (int)int
	 */
	private static MethodType typeInt() {
		return MethodType.methodType(int.class, int.class);
	}

	/**
	 * Same (J)J static link as transformLong0, in cell 4; the trailing float argument is ignored
	 * by bootstrapMethod.
	 */
	private static long transformLong2(long v) {
		Linkage s = Linkage.cells.get(4);
		if (s == null) {
			try {
				s = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLong(), 970806102, "amF2YS5sYW5nLkxvbmc=", "cmV2ZXJzZQ==", "(J)J", 0.190979F), null);
			} catch (LinkageError e) {
				s = Linkage.keep(4, null, e);
			}
		}
		try {
			return (long) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static long transformLong3(long v) {
		Linkage s = Linkage.cells.get(5);
		if (s == null) {
			try {
				s = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLong(), 970806102, "amF2YS5sYW5nLkxvbmc=", "cmV2ZXJzZQ==", "(J)J", ""), null);
			} catch (LinkageError e) {
				s = Linkage.keep(5, null, e);
			}
		}
		try {
			return (long) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static long transformLong4(long v) {
		Linkage s = Linkage.cells.get(6);
		if (s == null) {
			try {
				s = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLong(), 970806102, "amF2YS5sYW5nLkxvbmc=", "cmV2ZXJzZQ==", "(J)J", 1045496712), null);
			} catch (LinkageError e) {
				s = Linkage.keep(6, null, e);
			}
		}
		try {
			return (long) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static int transformInt1(int v) {
		Linkage s = Linkage.cells.get(7);
		if (s == null) {
			try {
				s = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), 970806102, "amF2YS5sYW5nLkludGVnZXI=", "cmV2ZXJzZQ==", "(I)I", ""), null);
			} catch (LinkageError e) {
				s = Linkage.keep(7, null, e);
			}
		}
		try {
			return (int) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static long transformLong5(long v) {
		Linkage s = Linkage.cells.get(8);
		if (s == null) {
			try {
				s = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLong(), 970806102, "amF2YS5sYW5nLkxvbmc=", "cmV2ZXJzZQ==", "(J)J", -0.7896283586899188), null);
			} catch (LinkageError e) {
				s = Linkage.keep(8, null, e);
			}
		}
		try {
			return (long) ((CallSite) s.get()).getTarget().invokeExact(v);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 9 holds the site for the static void call made at the end of class initialization.
	 */
	private static void initializeCall() {
		Linkage s = Linkage.cells.get(9);
		if (s == null) {
			try {
				// The MethodType passed is typeVoid(), so the linked target must have type ()void
				// or Linkage.site rejects it.
				s = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoid(), 970806102, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cubGlzdGVuZXJzLlBsYXllckRpc2Nvbm5lY3Q=", "aW5pdGlhbGl6ZQ==", "()V", -0.3435337499544399), null);
			} catch (LinkageError e) {
				s = Linkage.keep(9, null, e);
			}
		}
		try {
			((CallSite) s.get()).getTarget().invokeExact();
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature ()void
	 */
	private static MethodType typeVoid() {
		return MethodType.methodType(void.class);
	}

	/**
	 * Flag 970806104 gives a virtual lookup, so the event object passed in is the receiver of a
	 * no-argument method returning Player.
	 */
	private static Player getEventPlayer(Object e) {
		Linkage s = Linkage.cells.get(10);
		if (s == null) {
			try {
				s = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePlayer(), 970806104, "b3JnLmJ1a2tpdC5ldmVudC5wbGF5ZXIuUGxheWVyUXVpdEV2ZW50", "Z2V0UGxheWVy", "()Lorg/bukkit/entity/Player;", ""), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(10, null, e2);
			}
		}
		try {
			// The argument is passed as Object and the result cast to Player, which exactly
			// matches the (Object)Player site type.
			return (Player) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Type signature (Object)Player
	 */
	private static MethodType typePlayer() {
		return MethodType.methodType(Player.class, Object.class);
	}

	/**
	 * Virtual (Object)Z call: a is the receiver and b is the argument; onLeave passes
	 * PlayerDamage.players and a player name.
	 */
	private static boolean playersContains(Object a, Object b) {
		Linkage s = Linkage.cells.get(11);
		if (s == null) {
			try {
				s = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsBoolean(), 970806103, "amF2YS51dGlsLkxpc3Q=", "Y29udGFpbnM=", "(Ljava/lang/Object;)Z", 19.08791637177455), null);
			} catch (LinkageError e) {
				s = Linkage.keep(11, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature (Object, Object)boolean
	 */
	private static MethodType typeObjectsBoolean() {
		return MethodType.methodType(boolean.class, Object.class, Object.class);
	}

	/**
	 * Virtual no-argument call returning String on the given object; onLeave uses six copies of
	 * this pattern, each in its own cell.
	 */
	private static String getPlayerName(Object e) {
		Linkage s = Linkage.cells.get(12);
		if (s == null) {
			try {
				s = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", -4471056165045899338L), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(12, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Type signature (Object)String
	 */
	private static MethodType typeObjectString() {
		return MethodType.methodType(String.class, Object.class);
	}

	/**
	 * Virtual (String)Z call on a FileConfiguration-typed receiver; a non-String key argument
	 * would fail the cast asType inserted.
	 */
	private static boolean getBoolean(Object a, Object b) {
		Linkage s = Linkage.cells.get(13);
		if (s == null) {
			try {
				s = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsBoolean(), 970806104, "b3JnLmJ1a2tpdC5jb25maWd1cmF0aW9uLmZpbGUuRmlsZUNvbmZpZ3VyYXRpb24=", "Z2V0Qm9vbGVhbg==", "(Ljava/lang/String;)Z", 4.903867500165551), null);
			} catch (LinkageError e) {
				s = Linkage.keep(13, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Virtual call returning FileConfiguration on the object from getPlugin.
	 */
	private static FileConfiguration getConfig(Object e) {
		Linkage s = Linkage.cells.get(14);
		if (s == null) {
			try {
				s = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectConfig(), 970806104, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==", "Z2V0Q29uZmln", "()Lorg/bukkit/configuration/file/FileConfiguration;", 0.42613357F), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(14, null, e2);
			}
		}
		try {
			return (FileConfiguration) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Type signature (Object)FileConfiguration
	 */
	private static MethodType typeObjectConfig() {
		return MethodType.methodType(FileConfiguration.class, Object.class);
	}

	/**
	 * Static no-argument call returning the plugin instance; the site type has no parameters, so
	 * invokeExact is called with none.
	 */
	private static VuccaneCombatLog getPlugin() {
		Linkage s = Linkage.cells.get(15);
		if (s == null) {
			try {
				s = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePluginNone(), 970806102, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==", "Z2V0UGx1Z2lu", "()Lcom/dalnerel/vuccanecombatlog/VuccaneCombatLog;", ""), null);
			} catch (LinkageError e) {
				s = Linkage.keep(15, null, e);
			}
		}
		try {
			return (VuccaneCombatLog) ((CallSite) s.get()).getTarget().invokeExact();
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature ()VuccaneCombatLog
	 */
	private static MethodType typePluginNone() {
		return MethodType.methodType(VuccaneCombatLog.class);
	}

	/**
	 * Links through keyPathHandle instead of bootstrapHandle, so the site is built only from the
	 * lookup, an empty-named request and the (int, long)String type.
	 */
	private static String keyPath(int v, long v2) {
		Linkage s = Linkage.cells.get(16);
		if (s == null) {
			try {
				// The MethodType is the third element of the argument list, which is what
				// Linkage.site compares against the target's type.
				s = Linkage.keep(16, Linkage.site(keyPathHandle(), MethodHandles.lookup(), "", typeKeyPath()), null);
			} catch (LinkageError e) {
				s = Linkage.keep(16, null, e);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(v, v2);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Caches in cell 17 a handle for a three-parameter static bootstrap, shared by the four
	 * key-path sites in cells 16, 24, 25 and 42.
	 */
	private static MethodHandle keyPathHandle() {
		Linkage s = Linkage.cells.get(17);
		if (s == null) {
			try {
				// Failures are cached like those of bootstrapHandle, so every key-path site
				// rethrows the same error.
				s = Linkage.keep(17, MethodHandles.lookup().findStatic(PlayerDisconnect.class, "", keyPathBootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				s = Linkage.keep(17, null, Linkage.failure(e));
			} catch (LinkageError e) {
				s = Linkage.keep(17, null, e);
			}
		}
		return (MethodHandle) s.get();
	}

	/**
	 * Type signature (MethodHandles.Lookup, String, MethodType)Object
	 */
	private static MethodType keyPathBootstrapType() {
		Class[] p = { MethodHandles.Lookup.class, String.class, MethodType.class };
		return MethodType.methodType(Object.class, p);
	}

	/**
	 * Type signature (int, long)String
	 */
	private static MethodType typeKeyPath() {
		Class[] p = { int.class, long.class };
		return MethodType.methodType(String.class, p);
	}

	private static int broadcastMessage(Object e) {
		Linkage s = Linkage.cells.get(18);
		if (s == null) {
			try {
				s = Linkage.keep(18,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectInt(), 970806102, "b3JnLmJ1a2tpdC5CdWtraXQ=", "YnJvYWRjYXN0TWVzc2FnZQ==",
								"(Ljava/lang/String;)I", -521076088342273415L),
						null);
			} catch (LinkageError e2) {
				s = Linkage.keep(18, null, e2);
			}
		}
		try {
			return (int) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Type signature (Object)int
	 */
	private static MethodType typeObjectInt() {
		return MethodType.methodType(int.class, Object.class);
	}

	/**
	 * Static (String)String call, cached in cell 19.
	 */
	private static String colorize(Object e) {
		Linkage s = Linkage.cells.get(19);
		if (s == null) {
			try {
				s = Linkage.keep(19,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806102, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==",
								"Y29sb3JpemU=", "(Ljava/lang/String;)Ljava/lang/String;", 1540046151),
						null);
			} catch (LinkageError e2) {
				s = Linkage.keep(19, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Virtual call: a is the receiver, and b and c fill the two CharSequence parameters of the
	 * descriptor.
	 */
	private static String formatMessage(Object a, Object b, Object c) {
		Linkage s = Linkage.cells.get(20);
		if (s == null) {
			try {
				s = Linkage.keep(20,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjects3String(), 970806104, "amF2YS5sYW5nLlN0cmluZw==",
								"cmVwbGFjZQ==", "(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Ljava/lang/String;", -0.936632388395622),
						null);
			} catch (LinkageError e) {
				s = Linkage.keep(20, null, e);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(a, b, c);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature (Object, Object, Object)String
	 */
	private static MethodType typeObjects3String() {
		return MethodType.methodType(String.class, Object.class, Object.class, Object.class);
	}

	/**
	 * Virtual (String)String call on a FileConfiguration-typed receiver; onLeave uses its result
	 * as the receiver of formatMessage.
	 */
	private static String getString(Object a, Object b) {
		Linkage s = Linkage.cells.get(21);
		if (s == null) {
			try {
				s = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjects2String(), 970806104, "b3JnLmJ1a2tpdC5jb25maWd1cmF0aW9uLmZpbGUuRmlsZUNvbmZpZ3VyYXRpb24=", "Z2V0U3RyaW5n",
						"(Ljava/lang/String;)Ljava/lang/String;", 0.62600064F), null);
			} catch (LinkageError e) {
				s = Linkage.keep(21, null, e);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature (Object, Object)String
	 */
	private static MethodType typeObjects2String() {
		return MethodType.methodType(String.class, Object.class, Object.class);
	}

	/**
	 * Separate cell 22 for the same kind of config lookup as getConfig, so it links on its own
	 * first use.
	 */
	private static FileConfiguration getConfigAgain(Object e) {
		Linkage s = Linkage.cells.get(22);
		if (s == null) {
			try {
				s = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectConfig(), 970806104, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==", "Z2V0Q29uZmln", "()Lorg/bukkit/configuration/file/FileConfiguration;", ""), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(22, null, e2);
			}
		}
		try {
			return (FileConfiguration) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	private static VuccaneCombatLog getPluginAgain() {
		Linkage s = Linkage.cells.get(23);
		if (s == null) {
			try {
				s = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePluginNone(), 970806102, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==", "Z2V0UGx1Z2lu", "()Lcom/dalnerel/vuccanecombatlog/VuccaneCombatLog;", 1036739328), null);
			} catch (LinkageError e) {
				s = Linkage.keep(23, null, e);
			}
		}
		try {
			return (VuccaneCombatLog) ((CallSite) s.get()).getTarget().invokeExact();
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String keyPathAgain(int v, long v2) {
		Linkage s = Linkage.cells.get(24);
		if (s == null) {
			try {
				s = Linkage.keep(24, Linkage.site(keyPathHandle(), MethodHandles.lookup(), "", typeKeyPath()), null);
			} catch (LinkageError e) {
				s = Linkage.keep(24, null, e);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(v, v2);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String keyPathOther(int v, long v2) {
		Linkage s = Linkage.cells.get(25);
		if (s == null) {
			try {
				s = Linkage.keep(25, Linkage.site(keyPathHandle(), MethodHandles.lookup(), "", typeKeyPath()), null);
			} catch (LinkageError e) {
				s = Linkage.keep(25, null, e);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(v, v2);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String getPlayerNameAgain(Object e) {
		Linkage s = Linkage.cells.get(26);
		if (s == null) {
			try {
				s = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", ""), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(26, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Virtual (Object)Z call, applied in onLeave to PlayerDamage.players.
	 */
	private static boolean playersRemove(Object a, Object b) {
		Linkage s = Linkage.cells.get(27);
		if (s == null) {
			try {
				s = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsBoolean(), 970806103, "amF2YS51dGlsLkxpc3Q=", "cmVtb3Zl", "(Ljava/lang/Object;)Z", -2.196754502882792), null);
			} catch (LinkageError e) {
				s = Linkage.keep(27, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String getPlayerNameThird(Object e) {
		Linkage s = Linkage.cells.get(28);
		if (s == null) {
			try {
				s = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 0.39776866159221214), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(28, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Virtual (Object)Object call on a map-typed receiver; the returned value is passed back to
	 * the caller.
	 */
	private static Object secondsRemove(Object a, Object b) {
		Linkage s = Linkage.cells.get(29);
		if (s == null) {
			try {
				s = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsObject(), 970806103, "amF2YS51dGlsLk1hcA==", "cmVtb3Zl", "(Ljava/lang/Object;)Ljava/lang/Object;", 1621885739), null);
			} catch (LinkageError e) {
				s = Linkage.keep(29, null, e);
			}
		}
		try {
			return ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature (Object, Object)Object
	 */
	private static MethodType typeObjectsObject() {
		return MethodType.methodType(Object.class, Object.class, Object.class);
	}

	private static String getPlayerNameFourth(Object e) {
		Linkage s = Linkage.cells.get(30);
		if (s == null) {
			try {
				s = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 121), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(30, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Virtual ()V call on the object passed in; asType casts it to the owner type, so an object of
	 * another type raises ClassCastException.
	 */
	private static void cancelTask(Object e) {
		Linkage s = Linkage.cells.get(31);
		if (s == null) {
			try {
				s = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectVoid(), 970806103, "b3JnLmJ1a2tpdC5zY2hlZHVsZXIuQnVra2l0VGFzaw==", "Y2FuY2Vs", "()V", ""), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(31, null, e2);
			}
		}
		try {
			((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Type signature (Object)void
	 */
	private static MethodType typeObjectVoid() {
		return MethodType.methodType(void.class, Object.class);
	}

	/**
	 * Virtual (Object)Object call on a map-typed receiver; it feeds cancelTask.
	 */
	private static Object mapGet(Object a, Object b) {
		Linkage s = Linkage.cells.get(32);
		if (s == null) {
			try {
				s = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsObject(), 970806103, "amF2YS51dGlsLk1hcA==", "Z2V0", "(Ljava/lang/Object;)Ljava/lang/Object;", -0.04574683161339358), null);
			} catch (LinkageError e) {
				s = Linkage.keep(32, null, e);
			}
		}
		try {
			return ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String getPlayerNameFifth(Object e) {
		Linkage s = Linkage.cells.get(33);
		if (s == null) {
			try {
				s = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 0.87286776F), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(33, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Virtual (Object)Z call on a map-typed receiver, used as the guard before the taskaction
	 * cancel.
	 */
	private static boolean containsKeyAgain(Object a, Object b) {
		Linkage s = Linkage.cells.get(34);
		if (s == null) {
			try {
				s = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsBoolean(), 970806103, "amF2YS51dGlsLk1hcA==", "Y29udGFpbnNLZXk=", "(Ljava/lang/Object;)Z", 124), null);
			} catch (LinkageError e) {
				s = Linkage.keep(34, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String getPlayerNameSixth(Object e) {
		Linkage s = Linkage.cells.get(35);
		if (s == null) {
			try {
				s = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 1046057564), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(35, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Same ()V virtual shape as cancelTask, but with its own cell, 36.
	 */
	private static void cancelTaskAgain(Object e) {
		Linkage s = Linkage.cells.get(36);
		if (s == null) {
			try {
				s = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectVoid(), 970806103, "b3JnLmJ1a2tpdC5zY2hlZHVsZXIuQnVra2l0VGFzaw==", "Y2FuY2Vs", "()V", 1346054185328695323L), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(36, null, e2);
			}
		}
		try {
			((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	private static Object mapGetAgain(Object a, Object b) {
		Linkage s = Linkage.cells.get(37);
		if (s == null) {
			try {
				s = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsObject(), 970806103, "amF2YS51dGlsLk1hcA==", "Z2V0", "(Ljava/lang/Object;)Ljava/lang/Object;", -0.8083808728174305), null);
			} catch (LinkageError e) {
				s = Linkage.keep(37, null, e);
			}
		}
		try {
			return ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String getPlayerNameSeventh(Object e) {
		Linkage s = Linkage.cells.get(38);
		if (s == null) {
			try {
				s = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 1062297021), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(38, null, e2);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	/**
	 * Second (String)Z config read, in cell 39, gating the health change.
	 */
	private static boolean getBooleanAgain(Object a, Object b) {
		Linkage s = Linkage.cells.get(39);
		if (s == null) {
			try {
				s = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsBoolean(), 970806104, "b3JnLmJ1a2tpdC5jb25maWd1cmF0aW9uLmZpbGUuRmlsZUNvbmZpZ3VyYXRpb24=", "Z2V0Qm9vbGVhbg==", "(Ljava/lang/String;)Z", 37979277), null);
			} catch (LinkageError e) {
				s = Linkage.keep(39, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static FileConfiguration getConfigThird(Object e) {
		Linkage s = Linkage.cells.get(40);
		if (s == null) {
			try {
				s = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectConfig(), 970806104, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==", "Z2V0Q29uZmln", "()Lorg/bukkit/configuration/file/FileConfiguration;", ""), null);
			} catch (LinkageError e2) {
				s = Linkage.keep(40, null, e2);
			}
		}
		try {
			return (FileConfiguration) ((CallSite) s.get()).getTarget().invokeExact(e);
		} catch (java.lang.Throwable e2) {
			throw Linkage.pass(e2);
		}
	}

	private static VuccaneCombatLog getPluginThird() {
		Linkage s = Linkage.cells.get(41);
		if (s == null) {
			try {
				s = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePluginNone(), 970806102, "Y29tLmRhbG5lcmVsLnZ1Y2NhbmVjb21iYXRsb2cuVnVjY2FuZUNvbWJhdExvZw==", "Z2V0UGx1Z2lu", "()Lcom/dalnerel/vuccanecombatlog/VuccaneCombatLog;", 3785698786070077842L), null);
			} catch (LinkageError e) {
				s = Linkage.keep(41, null, e);
			}
		}
		try {
			return (VuccaneCombatLog) ((CallSite) s.get()).getTarget().invokeExact();
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	private static String keyPathThird(int v, long v2) {
		Linkage s = Linkage.cells.get(42);
		if (s == null) {
			try {
				s = Linkage.keep(42, Linkage.site(keyPathHandle(), MethodHandles.lookup(), "", typeKeyPath()), null);
			} catch (LinkageError e) {
				s = Linkage.keep(42, null, e);
			}
		}
		try {
			return (String) ((CallSite) s.get()).getTarget().invokeExact(v, v2);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Virtual (D)V call on the player; the site type is (Object, double)void.
	 */
	private static void setHealth(Object a, double b) {
		Linkage s = Linkage.cells.get(43);
		if (s == null) {
			try {
				s = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectDouble(), 970806103, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "c2V0SGVhbHRo", "(D)V", -1697800915443722581L), null);
			} catch (LinkageError e) {
				s = Linkage.keep(43, null, e);
			}
		}
		try {
			((CallSite) s.get()).getTarget().invokeExact(a, b);
		} catch (java.lang.Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Type signature (Object, double)void
	 */
	private static MethodType typeObjectDouble() {
		return MethodType.methodType(void.class, Object.class, double.class);
	}

	// Holds the outcome of linking a call site or method handle: the linked value or the error.
	private static final class Linkage {

		// One cell per call site or handle; each cell is set at most once.
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(44);

		// A non-null error means linking failed.
		final Object value;
		final LinkageError error;

		/**
		 * At most one of value and error is set by the callers: the helpers pass either a result
		 * with a null error, or null with the error.
		 */
		Linkage(Object v, LinkageError e) {
			this.value = v;
			this.error = e;
		}

		/**
		 * Uses compareAndSet so that under concurrent first calls only the first result is stored;
		 * every caller then returns the stored cell, so all threads use the same site or error.
		 */
		static Linkage keep(int v, Object s, LinkageError e) {
			cells.compareAndSet(v, null, new Linkage(s, e));
			return cells.get(v);
		}

		/**
		 * Unwraps the cached outcome: it throws the stored LinkageError, the same instance each
		 * time, or returns the linked object.
		 */
		Object get() {
			if (error != null) throw error;
			return value;
		}

		/**
		 * Invokes the bootstrap method and checks that it produced a call site of the requested type.
		 */
		static Object site(MethodHandle bsm, Object... args) {
			// Emulates invokedynamic linking by calling the bootstrap with the lookup, name, type
			// and any extra arguments.
			try {
				Object site = bsm.invokeWithArguments(args);
				// A bootstrap result that is not a CallSite is rejected; the ClassCastException is
				// then wrapped below as a BootstrapMethodError.
				if (!(site instanceof CallSite)) {
					throw new ClassCastException();
				}
				// Checking the target type here means a mismatch fails at link time and is cached,
				// instead of failing later inside invokeExact.
				if (!((CallSite)site).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return site;
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}

		/**
		 * Runs a bootstrap that must take at least two parameters with a Lookup first, and returns
		 * its result converted through an identity handle of the class at args[2].
		 */
		@SuppressWarnings("unchecked")
		static Object constant(MethodHandle bsm, Object... args) {
			try {
				if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// invoke on the identity handle casts the bootstrap's result to that class, so a
				// wrong type fails here and is wrapped.
				return MethodHandles.identity((Class<Object>)args[2]).invoke(bsm.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}

		/**
		 * Maps a reflective lookup failure to a LinkageError; for example, a NoSuchMethodException
		 * with no cause becomes a NoSuchMethodError whose cause is that exception.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			// A LinkageError already carried as the cause is returned as is instead of being
			// wrapped again.
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			// The default for other failures, such as ClassNotFoundException, is
			// IncompatibleClassChangeError; the checks below override it for the three specific
			// reflective types.
			LinkageError le = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException)  le = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException)   le = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException)    le = new NoSuchFieldError(e.getMessage());
			// The cause is the underlying cause when there is one, otherwise the reflective
			// exception itself.
			le.initCause(e.getCause() == null ? e : e.getCause());
			return le;
		}

		/**
		 * Same unchecked-rethrow idiom as rethrow: the declared RuntimeException return lets the
		 * helpers write throw Linkage.pass(e).
		 */
		static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable t) throws T {
			throw (T) t;
		}
	}
}
