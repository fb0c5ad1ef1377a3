/*
 * Runs one of three coroutine bodies chosen by mode, each a state machine that uses started as its
 * resume flag and the first/second fields as saved locals. invoke gets a fresh copy from create,
 * which carries the mode's fields over and, in mode 0, stores the scope, then runs invokeSuspend
 * on it. Mode 0 iterates a MessageChannel and launches a LaunchedTask for each item. Mode 1 builds
 * a new ServerProfile, fills it with device keys, pairs it using the entered password and reports
 * success or an error message. Mode 2 rebuilds the edited profile, saves it, bumps the refresher
 * revision and calls the completion callback.
 */
package unnamed

import java.util.UUID

/**
 * Mode 0 launches a task for every item received from a channel, mode 1 pairs a new server
 * profile, mode 2 saves edits to an existing server profile.
 */
class PairingFlowSuspend : SuspendBlock, TwoArgFunction {
    /**
     * Set before each suspending call; on resume, true means the body continues after that call
     * instead of starting over.
     */
    @JvmField
    var started = false

    /**
     * 0, 1 or 2 according to the constructor used; create and invokeSuspend branch on it.
     */
    @JvmField
    val mode: Byte

    /**
     * Mode 0: channel iterator saved across suspension; mode 1: CredentialFiller; mode 2:
     * PairingController.
     */
    @JvmField
    var first: Any? = null

    /**
     * Mode 0: the coroutine Scope set by create; mode 1: PairingController; mode 2: completion
     * callback.
     */
    @JvmField
    var second: Any? = null

    /**
     * Mode 0: MessageChannel; mode 1: completion callback; mode 2: the ServerProfile as it was
     * before editing.
     */
    @JvmField
    val third: Any?

    @JvmField
    val passwordState: MutableValue

    /**
     * In mode 1 it is set to false when pairing returns; in mode 2 it holds the edited
     * ServerProfile, read for name, type, port and URL.
     */
    @JvmField
    val busyState: MutableValue

    /**
     * Mode 0: ItemHandler; mode 1: receives a flag/message pair on failure; mode 2: a MutableValue
     * whose text is parsed into a list for the updated profile.
     */
    @JvmField
    val resultState: Any?

    constructor(
        filler: CredentialFiller,
        controller: PairingController,
        onDone: NoArgFunction,
        passwordState: MutableValue,
        busyState: MutableValue,
        resultState: MutableValue,
        continuation: Resumable?
    ) : super(2, continuation) {
        mode = 1
        first = filler
        second = controller
        third = onDone
        this.passwordState = passwordState
        this.busyState = busyState
        this.resultState = resultState
    }

    constructor(
        channel: MessageChannel,
        handler: ItemHandler,
        passwordState: MutableValue,
        busyState: MutableValue,
        continuation: Resumable?
    ) : super(2, continuation) {
        // Mode 0 leaves first and second null; create fills second with the scope and
        // invokeSuspend sets first to the iterator.
        mode = 0
        third = channel
        resultState = handler
        this.passwordState = passwordState
        this.busyState = busyState
    }

    constructor(
        controller: PairingController,
        onDone: NoArgFunction,
        passwordState: MutableValue,
        busyState: MutableValue,
        original: ServerProfile,
        resultState: MutableValue,
        continuation: Resumable?
    ) : super(2, continuation) {
        mode = 2
        first = controller
        second = onDone
        this.passwordState = passwordState
        this.busyState = busyState
        third = original
        this.resultState = resultState
    }

    /**
     * o is the Scope and o1 the caller's continuation; create returns a new instance in every
     * mode, so the state of this one is not changed.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val mode = this.mode
        val unit = Unit
        val scope = o as Scope
        val continuation = o1 as Resumable
        return when (mode) {
            0.toByte() -> (create(continuation, scope) as PairingFlowSuspend).invokeSuspend(unit)
            1.toByte() -> (create(continuation, scope) as PairingFlowSuspend).invokeSuspend(unit)
            else -> (create(continuation, scope) as PairingFlowSuspend).invokeSuspend(unit)
        }
    }

    /**
     * value is the receiver scope; mode 0 keeps it in second because that body launches tasks in
     * it, and the other modes drop it.
     */
    override fun create(continuation: Resumable, value: Any?): Resumable {
        val mode = this.mode
        val resultState = this.resultState
        val third = this.third
        when (mode) {
            0.toByte() -> {
                val task = PairingFlowSuspend(
                    third as MessageChannel, resultState as ItemHandler, passwordState, this.busyState, continuation
                )
                task.second = value
                return task
            }
            1.toByte() -> {
                val filler = this.first as CredentialFiller
                val controller = this.second as PairingController
                val onDone = third as NoArgFunction
                val busyState = this.busyState
                val result = resultState as MutableValue
                return PairingFlowSuspend(filler, controller, onDone, passwordState, busyState, result, continuation)
            }
            else -> {
                val controller = this.first as PairingController
                val onDone = this.second as NoArgFunction
                val original = third as ServerProfile
                val state = resultState as MutableValue
                return PairingFlowSuspend(controller, onDone, passwordState, this.busyState, original, state, continuation)
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val mode = this.mode
        val busyState = this.busyState
        val unit: Any = Unit
        val resultState = this.resultState
        val third = this.third
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode) {
            0.toByte() -> {
                val channel = third as MessageChannel
                val started = this.started
                val iterator: MessageIterator
                val scope: Scope
                var hasNext: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resuming after hasNext suspended: the iterator and scope are restored and o
                    // is the hasNext result.
                    iterator = this.first as MessageIterator
                    scope = this.second as Scope
                    CoroutineUtils.throwOnFailure(o)
                    hasNext = o
                } else {
                    CoroutineUtils.throwOnFailure(o)
                    scope = this.second as Scope
                    // First entry: a new iterator is taken and saved together with the scope
                    // before the first hasNext, which may suspend.
                    iterator = channel.iterator()
                    this.second = scope
                    this.first = iterator
                    this.started = true
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                // Each pass handles one item; the body returns Unit when hasNext is false, or the
                // suspended marker when hasNext suspends, and then resumes through the started
                // branch.
                do {
                    if (!(hasNext as Boolean)) {
                        return unit
                    }
                    val next = iterator.next()
                    // A FailedResult from tryReceive counts as no item, so the iterated value is
                    // used.
                    var received = channel.tryReceive()
                    if (received is FailedResult) {
                        received = null
                    }
                    // Prefer an item that is already waiting in the channel over the iterated one.
                    val item = if (received == null) next else received
                    val handler = resultState as ItemHandler
                    val firstState = this.passwordState
                    val secondState = this.busyState
                    // Each item is launched as its own LaunchedTask in the saved scope, with the
                    // handler and both states.
                    Launcher.launch(scope, null, LaunchedTask(item, handler, firstState, secondState, null, 1), 3)
                    // Locals are saved again before hasNext because that call may suspend and
                    // resume this body.
                    this.second = scope
                    this.first = iterator
                    this.started = true
                    hasNext = iterator.hasNext(this)
                } while (hasNext !== suspended)
                return suspended
            }
            1.toByte() -> {
                val controller = this.second as PairingController
                val started = this.started
                val result: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resuming after pairServer suspended: o is its Boolean result.
                    CoroutineUtils.throwOnFailure(o)
                    result = o
                } else {
                    CoroutineUtils.throwOnFailure(o)
                    val filler = this.first as CredentialFiller
                    val companion = ServerProfile.Companion
                    val repository = controller.repository
                    val id = UUID.randomUUID().toString()
                    // The new profile gets a random UUID string as its id and null for the other
                    // listed fields.
                    val fresh = ServerProfile(id, null, null, null, null, null, null, 4194302)
                    val keys = controller.deviceKeys as DeviceKeyStore
                    // The filler receives bound references to newDeviceKey and newDeviceId on the
                    // controller's DeviceKeyStore, so it can produce a key pair and an id for this
                    // profile.
                    val filled = filler.fill(
                        fresh,
                        BoundFunctionRef(0, keys, DeviceKeyStore::class.java, "newDeviceKey", "newDeviceKey()Lkotlin/Pair;", 0, 7),
                        BoundFunctionRef(0, keys, DeviceKeyStore::class.java, "newDeviceId", "newDeviceId()Ljava/lang/String;", 0, 8)
                    )
                    val password = passwordState.value as String
                    // started is set before pairServer because that call may suspend and resume
                    // this body with its Boolean result.
                    this.started = true
                    result = Helpers.pairServer(controller, filled, password, this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                val success = result as Boolean
                // busyState is cleared in both outcomes; success runs the completion callback, and
                // failure publishes a (true, message) pair to resultState.
                busyState.value = false
                if (success) {
                    (third as NoArgFunction).invoke()
                } else {
                    val state = resultState as MutableValue
                    val flag = true
                    state.value = ValuePair(
                        flag,
                        "Pairing did not succeed. Check the password; if the QR code was used or expired, show a new one."
                    )
                }
                return unit
            }
            else -> {
                val controller = this.first as PairingController
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(o)
                } else {
                    CoroutineUtils.throwOnFailure(o)
                    // Here passwordState holds address text, busyState the edited profile and
                    // third the profile before editing.
                    val list = Helpers.parseList(passwordState.value as String)
                    val current = busyState.value as ServerProfile
                    val name = (busyState.value as ServerProfile).name.trim()
                    val type = (busyState.value as ServerProfile).type
                    val homestream = ServerType.HOMESTREAM
                    val profile: ServerProfile
                    val addresses: List<*>
                    // For HOMESTREAM, typed addresses replace the original profile's addresses
                    // unless the list is empty, in which case the original ones are kept; other
                    // types keep the edited profile's addresses.
                    if (type == homestream) {
                        profile = third as ServerProfile
                        addresses = if (!list.isEmpty()) {
                            list
                        } else {
                            profile.addresses
                        }
                    } else {
                        profile = busyState.value as ServerProfile
                        addresses = profile.addresses
                    }
                    val url: String
                    if ((busyState.value as ServerProfile).type == homestream && !list.isEmpty()) {
                        val host = list[0]
                        val port = (busyState.value as ServerProfile).port
                        url = "https://" + CredentialFiller.bracketed(host) + ":" + port
                    } else {
                        url = (busyState.value as ServerProfile).url.trim()
                    }
                    // The copy takes the trimmed name, the chosen URL and addresses, and a list
                    // parsed from resultState's text; the remaining arguments are defaults.
                    val updated = ServerProfile.copyDefault(
                        current, name, url, addresses, 0,
                        Helpers.parseList((resultState as MutableValue).value as String),
                        null, null, null, null, null, null, null, null, null, 0L, null, null, null, 0L, 0L, 4194211
                    )
                    val profiles = controller.repository as ProfileRepository
                    // started is set before save so that a suspended save resumes into the code
                    // that bumps the revision and calls the callback.
                    this.started = true
                    if (profiles.save(updated, this) === suspended) {
                        return suspended
                    }
                }
                (controller.refresher as Refresher).bumpRevision()
                (this.second as NoArgFunction).invoke()
                return unit
            }
        }
    }
}
