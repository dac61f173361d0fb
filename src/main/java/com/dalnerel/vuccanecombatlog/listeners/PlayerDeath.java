/*
 * Handles a player death event by running a fixed sequence of lazily linked method-handle calls
 * against the shared static fields of PlayerDamage. Each private helper owns one slot in
 * Linkage.cells. On first use it asks bootstrapMethod, through Linkage.site, to resolve a class
 * and method from its constant arguments into a MutableCallSite, and it stores either that site or
 * the resulting LinkageError. Afterwards the helper invokes the cached target with invokeExact.
 * onDeath returns early when the first check yields false and otherwise runs the remaining calls
 * in order, with failures reaching the event caller unchanged through Linkage.pass.
 */
package com.dalnerel.vuccanecombatlog.listeners;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.MutableCallSite;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.xml.bind.DatatypeConverter;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath
implements Listener {
    /**
     * XOR mask applied to the mode argument in bootstrapMethod before its low eight bits are
     * compared with expected.
     */
    private static int xorKey = -77629539;
    /**
     * Low-byte selector value that makes bootstrapMethod use findStatic; any other value falls
     * through to findVirtual.
     */
    private static int expected = 184;

    @EventHandler
    private void onDeath(PlayerDeathEvent deathEvent) {
        // The key comes from chaining slot 3 on the event into slot 2, and the slot-0 site
        // receives PlayerDamage.players with that key; a false result ends handling before
        // anything is removed or cancelled.
        if (!PlayerDeath.playersContains(PlayerDamage.players, PlayerDeath.playerId(PlayerDeath.deathEntity(deathEvent)))) {
            return;
        }
        // Slot 4 is linked with the same class, method and descriptor arguments as slot 3, but it
        // lives in its own slot, so it is resolved and cached separately.
        Player player = PlayerDeath.deathPlayer(deathEvent);
        // Each following call fetches its key from its own key helper rather than reusing one
        // value, so each call site is linked independently on the first death handled.
        PlayerDeath.playersRemove(PlayerDamage.players, PlayerDeath.playerKey(player));
        PlayerDeath.secondsRemove(PlayerDamage.seconds, PlayerDeath.secondsKey(player));
        // The value looked up through slot 10 in PlayerDamage.task is handed directly to the
        // slot-9 site, which takes one Object and returns nothing.
        PlayerDeath.cancelTask(PlayerDeath.taskGet(PlayerDamage.task, PlayerDeath.taskKey(player)));
        // The slot-15 lookup and the slot-14 call run only when the slot-12 check on
        // PlayerDamage.taskaction yields true.
        if (PlayerDeath.actionContains(PlayerDamage.taskaction, PlayerDeath.actionKey(player))) {
            PlayerDeath.cancelAction(PlayerDeath.actionGet(PlayerDamage.taskaction, PlayerDeath.actionGetKey(player)));
        }
    }

    // Bootstrap for the call sites: the masked mode picks a static or a virtual target.
    public static Object bootstrapMethod(MethodHandles.Lookup lookup, String siteName, MethodType siteType, Object mode, Object owner, Object methodName, Object descriptor, Object extra1, Object extra2, Object extra3) throws Exception {
        // mode arrives as a boxed Integer; any other type throws ClassCastException here, which
        // Linkage.site wraps in BootstrapMethodError.
        int selector = (Integer)mode;
        selector ^= xorKey;
        // Only the low eight bits survive the mask, so the result lies in 0..255 before it is
        // compared with expected.
        selector &= 255;
        // owner is Base64 text whose decoded bytes form a class name, loaded by Class.forName
        // through this class's loader; methodName is decoded the same way below.
        Class<?> clazz = Class.forName(new String(DatatypeConverter.parseBase64Binary((String)owner)));
        // Resolves the descriptor against the target class's own loader, so the types named in it
        // are found where that class lives.
        MethodType targetType = MethodType.fromMethodDescriptorString((String)descriptor, clazz.getClassLoader());
        if (selector == expected) {
            // asType adapts the found handle to the site type, for example a
            // (Object,Object)boolean site, inserting the casts that let the helpers pass plain
            // Object arguments.
            return new MutableCallSite(lookup.findStatic(clazz, new String(DatatypeConverter.parseBase64Binary((String)methodName)), targetType).asType(siteType));
        }
        // A virtual handle takes its receiver as the first parameter, so a no-argument descriptor
        // such as ()V still fits a one-Object site type.
        return new MutableCallSite(lookup.findVirtual(clazz, new String(DatatypeConverter.parseBase64Binary((String)methodName)), targetType).asType(siteType));
    }

    /**
     * Slot 0. The arguments after the site type are, in order, mode, owner, method name,
     * descriptor and three extra values, matching bootstrapMethod's parameters.
     */
    private static boolean playersContains(Object object, Object object2) {
        Linkage linkage = Linkage.cells.get(0);
        // A null slot means nothing has been stored yet. Concurrent first calls may each link, but
        // keep stores only the first result and every caller uses that one.
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectsToBoolean(), -77629660, "amF2YS51dGlsLkxpc3Q=", "Y29udGFpbnM=", "(Ljava/lang/Object;)Z", -1.4164942422183042, 0.30422962f, 1062535392), null);
            }
            catch (LinkageError linkageError) {
                // A failed link is cached too, so every later call rethrows the same error from
                // get instead of retrying.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to equal the target type exactly: two
            // Object arguments and a boolean cast, matching objectsToBoolean. Changing the cast or
            // the argument types makes it throw WrongMethodTypeException.
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable) {
            // Rethrows the target's exception unchanged, checked or not; pass never returns, and
            // the throw only satisfies the compiler.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Returns the handle to bootstrapMethod, cached in slot 1 like the call sites. Each helper's
     * first link calls this, so a failed lookup here surfaces in every helper as the cached
     * LinkageError from get.
     */
    private static MethodHandle bootstrap() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // The lookup type must match bootstrapMethod's declared parameters exactly, or
                // findStatic fails with NoSuchMethodException.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(PlayerDeath.class, "bootstrapMethod", PlayerDeath.bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Checked reflective failures are turned into a LinkageError so that one cache
                // field can hold every failure kind.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Ten parameters, matching what Linkage.site passes: the lookup, the name and the site type,
     * plus the seven constant arguments each helper supplies.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Site type for the two-argument helpers that return a flag, in slots 0, 5 and 12.
     */
    private static MethodType objectsToBoolean() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Slot 2 takes one Object and returns a String; its result is the key for the slot-0 check in
     * onDeath.
     */
    private static String playerId(Object object) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToString(), -77629660, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", "", -4256159994730721608L, 4.44593467233293), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Site type shared by every String-returning key helper, in slots 2, 6, 8, 11, 13 and 16.
     */
    private static MethodType objectToString() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 3 takes the event as an Object and casts the result to Player; the (Player) cast is
     * part of the exact call type and must match objectToPlayer.
     */
    private static Player deathEntity(Object object) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToPlayer(), -77629653, "b3JnLmJ1a2tpdC5ldmVudC5lbnRpdHkuUGxheWVyRGVhdGhFdmVudA==", "Z2V0RW50aXR5", "()Lorg/bukkit/entity/Player;", 0.22131977713808482, 2794818385065139568L, 0.5364171f), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (Player)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Site type for slots 3 and 4.
     */
    private static MethodType objectToPlayer() {
        return MethodType.methodType(Player.class, Object.class);
    }

    /**
     * Slot 4 has the same shape as slot 3 and gives onDeath the Player whose key helpers feed the
     * removal and cancellation calls.
     */
    private static Player deathPlayer(Object object) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToPlayer(), -77629653, "b3JnLmJ1a2tpdC5ldmVudC5lbnRpdHkuUGxheWVyRGVhdGhFdmVudA==", "Z2V0RW50aXR5", "()Lorg/bukkit/entity/Player;", 300061554, 0.1835698824873644, ""), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (Player)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 5 takes two Objects and returns a boolean, which onDeath ignores.
     */
    private static boolean playersRemove(Object object, Object object2) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectsToBoolean(), -77629660, "amF2YS51dGlsLkxpc3Q=", "cmVtb3Zl", "(Ljava/lang/Object;)Z", 4317579038730234355L, -0.7597072150016475, 93), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 6 supplies the key for the slot-5 call.
     */
    private static String playerKey(Object object) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToString(), -77629660, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", "", -581836221, 97), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 7 returns the target's Object result untouched; because the site type already returns
     * Object, no cast appears at the call.
     */
    private static Object secondsRemove(Object object, Object object2) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectsToObject(), -77629660, "amF2YS51dGlsLk1hcA==", "cmVtb3Zl", "(Ljava/lang/Object;)Ljava/lang/Object;", 0.6459948f, "", 58), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return ((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Site type for slots 7, 10 and 15.
     */
    private static MethodType objectsToObject() {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }

    /**
     * Slot 8 supplies the key for the slot-7 call.
     */
    private static String secondsKey(Object object) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToString(), -77629660, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", -167040861, 1049384486, 68), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 9 is a void site, so its invokeExact call is a plain statement with no cast; adding one
     * would change the call type and fail.
     */
    private static void cancelTask(Object object) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToVoid(), -77629660, "b3JnLmJ1a2tpdC5zY2hlZHVsZXIuQnVra2l0VGFzaw==", "Y2FuY2Vs", "()V", "", 10.775001050120297, 7.493578794578055), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Site type for slots 9 and 14.
     */
    private static MethodType objectToVoid() {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Slot 10 looks up a value in PlayerDamage.task, which onDeath hands to slot 9.
     */
    private static Object taskGet(Object object, Object object2) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectsToObject(), -77629660, "amF2YS51dGlsLk1hcA==", "Z2V0", "(Ljava/lang/Object;)Ljava/lang/Object;", "", -0.4865181899950376, ""), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return ((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 11 supplies the key for the slot-10 lookup.
     */
    private static String taskKey(Object object) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToString(), -77629660, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", -804691411, -859986994, 37), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 12 is the guard in onDeath for the slot-15 lookup and the slot-14 call.
     */
    private static boolean actionContains(Object object, Object object2) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectsToBoolean(), -77629660, "amF2YS51dGlsLk1hcA==", "Y29udGFpbnNLZXk=", "(Ljava/lang/Object;)Z", 28, 116, 4628104193342740313L), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 13 supplies the key for the slot-12 check.
     */
    private static String actionKey(Object object) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToString(), -77629660, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 1062375184, 3060254595582987061L, ""), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 14 uses the same class, method and descriptor arguments as slot 9 but is linked in its
     * own slot.
     */
    private static void cancelAction(Object object) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToVoid(), -77629660, "b3JnLmJ1a2tpdC5zY2hlZHVsZXIuQnVra2l0VGFzaw==", "Y2FuY2Vs", "()V", 0.23503757f, 0.41611326f, ""), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 15 looks up the value in PlayerDamage.taskaction that onDeath passes to slot 14.
     */
    private static Object actionGet(Object object, Object object2) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectsToObject(), -77629660, "amF2YS51dGlsLk1hcA==", "Z2V0", "(Ljava/lang/Object;)Ljava/lang/Object;", 112, "", 1042403660), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return ((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 16 supplies the key for the slot-15 lookup. It is the highest index, which is why cells
     * has length 17.
     */
    private static String actionGetKey(Object object) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.site(PlayerDeath.bootstrap(), MethodHandles.lookup(), "", PlayerDeath.objectToString(), -77629660, "b3JnLmJ1a2tpdC5lbnRpdHkuUGxheWVy", "Z2V0TmFtZQ==", "()Ljava/lang/String;", 2482213375838581433L, 67, 6.283719583662739), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(16, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    // Holds each linked call site (or its linkage error) in a fixed slot.
    private static final class Linkage {
        /**
         * Holds one slot per call site plus slot 1 for the bootstrap handle, so indexes run from 0
         * to 16. A new helper needs a new index and a larger length, or get and keep throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(17);
        /**
         * The linked object, either a CallSite or the bootstrap MethodHandle, which each caller
         * casts according to its slot.
         */
        final Object value;
        /**
         * Non-null when linking failed; get throws it on every access and never returns value.
         */
        final LinkageError error;

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        /**
         * Installs the entry only while the slot is still empty, then returns whatever the slot
         * holds. A caller that loses the race therefore uses the winner's entry and drops its own.
         */
        static Linkage keep(int n, Object object, LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap handle with the full argument list. arguments[2] must be the
         * MethodType the caller expects, because the returned site's target type is checked
         * against it.
         */
        static Object site(MethodHandle methodHandle, Object ... arguments) {
            try {
                Object object = methodHandle.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)object).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            }
            catch (Error error) {
                // Errors, including LinkageError, pass through unwrapped, and any other throwable
                // becomes a BootstrapMethodError, so callers need only catch LinkageError.
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is a Lookup. arguments[2]
         * must be a Class, and the handle's result passes through an identity handle of that
         * class, which casts it to that type; a failed cast ends up wrapped in
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle methodHandle, Object ... arguments) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A cause that is already a
         * LinkageError is returned as is; otherwise the exception's type picks the error class,
         * falling back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // exception itself, so the failure's stack trace is kept.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        /**
         * Throws any Throwable without declaring it: T is erased, so the cast does no check and
         * checked exceptions escape. The RuntimeException return type lets callers write throw
         * pass(t), although the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
