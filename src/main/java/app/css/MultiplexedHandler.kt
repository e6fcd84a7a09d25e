/*
 * Packs several unrelated roles into one class: each secondary constructor fixes kind and loads
 * first, second and flag with the objects its role needs. Each method casts those slots back to
 * the types its own constructor stored, so calling a method on an instance built for another role
 * throws at the cast. The CSS role is the largest. parseStylesheet loops over the input and hands
 * @-rules to parseAtRule and everything else to parseRuleSet; parseAtRule recurses into
 * parseStylesheet for a matching @media block and uses flag to mark that it is inside one. The
 * companion object holds a lazily created shared connectivity instance and static helpers that
 * test a parsed selector against an SVG element by walking its ancestor chain. The transport role
 * expects shutdown before transportTerminated, and checkState enforces that order through flag.
 */
package app.css

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.util.Log
import app.typing.TypeEqualityChecker
import audio.NoisyAudioListener
import audio.NoisyAudioReceiver
import auth.AuthClient
import auth.LoginRequest
import buffers.DataBuffer
import checks.Checks
import com.bumptech.glide.m_2
import descriptors.Member
import descriptors.TypeParameter
import equivalence.DeclarationEquivalence
import equivalence.MemberPairMatcher
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture
import net.openid.appauth.AuthorizationException
import oauth.TokenCallback
import oauth.TokenResult
import playback.PlaybackSource
import providers.ServiceProvider
import requests.Request
import rpc.CallStatus
import rpc.LogLevel
import rules.RuleList
import suppliers.CachedSupplier
import svg.AttributeCondition
import svg.Combinator
import svg.CssParseException
import svg.CssRule
import svg.CssScanner
import svg.MediaType
import svg.PseudoCondition
import svg.RuleSource
import svg.Selector
import svg.SimpleSelector
import svg.Style
import svg.StyleApplier
import svg.SvgContainer
import svg.SvgElement
import svg.SvgNode
import svg.TextUtil
import tasks.InUseStateTask
import text.StringBuilders
import transport.ClientTransport
import transport.ListenerTask
import transport.ManagedTransport
import transport.StatusTask
import transport.Subchannel
import transport.TransportListener
import typemodel.TypeRef

/**
 * Multi-purpose handler: [kind] tells which constructor set the instance up and
 * which of the members below apply to it.
 */
class MultiplexedHandler(
    @JvmField val kind: Int,
) : TypeEqualityChecker, TokenCallback, TransportListener {
    /**
     * Main slot whose type depends on kind: the first Member for kind 4, a weak-keyed request set
     * for 7, the application Context for 5, the LoginRequest for 6, the target MediaType (may be
     * null) for 3, and the ManagedTransport for 9.
     */
    @JvmField
    var first: Any? = null
    /**
     * Partner to first: the second Member, a strong request set, the NoisyAudioReceiver, the
     * AuthClient, the RuleSource stamped on parsed rules, or the Subchannel, depending on kind.
     * setFuture may replace it with a ScheduledFuture.
     */
    @JvmField
    var second: Any? = null
    @JvmField
    var flag: Boolean = false

    /**
     * Kind 4: only typesMatch reads the member pair and flag.
     */
    constructor(member1: Member, member2: Member, flag: Boolean): this(4) {
        this.flag = flag
        first = member1
        second = member2
    }

    /**
     * Kind 7: first is a set view over a WeakHashMap, so its entries do not keep requests
     * reachable, and second is an ordinary HashSet. unregister removes a request from both sets.
     */
    constructor(): this(7) {
        first = Collections.newSetFromMap(WeakHashMap<Any?, Boolean?>())
        second = HashSet<Any?>()
    }

    /**
     * Kind 5: the application context is kept so that setReceiverRegistered registers and
     * unregisters on the same long-lived context. The receiver is built around this handler.
     */
    constructor(context: Context, handler: Handler, listener: NoisyAudioListener): this(5) {
        first = context.getApplicationContext()
        second = NoisyAudioReceiver(this, handler, listener)
    }

    /**
     * Kind 0, the kind getInstance creates: second starts empty, and registerNetworkCallback
     * returns early until something is added to it. The CachedSupplier built here is stored inside
     * first, and registerNetworkCallback reads it back to get the ConnectivityManager.
     */
    constructor(context: Context): this(0) {
        second = HashSet<Any?>()
        val serviceProvider = ServiceProvider(context, 6)
        val supplier = CachedSupplier(serviceProvider)
        val listener = ConnectivityListener(this)
        first = m_2(supplier, listener)
    }

    /**
     * Kind 2: keeps the playback source, with a fresh DataBuffer in second.
     */
    constructor(source: PlaybackSource): this(2) {
        first = source
        second = DataBuffer(0)
    }

    /**
     * Kind 6: onAuthResult reads the request from first and the client from second, and forwards
     * flag to the client.
     */
    constructor(client: AuthClient, request: LoginRequest, flag: Boolean): this(6) {
        second = client
        first = request
        this.flag = flag
    }

    companion object {
        /**
         * Volatile so that the lock-free read in getInstance sees a fully constructed instance
         * once another thread has published it.
         */
        @Volatile
        @JvmField
        var instance: MultiplexedHandler? = null

        /**
         * Double-checked locking: the first null test skips the lock once the instance exists, and
         * the repeated test inside the lock stops two racing callers from each creating one. The
         * application context is passed so the shared instance does not hold a caller's
         * shorter-lived context.
         */
        @JvmStatic
        fun getInstance(context: Context): MultiplexedHandler {
            return instance ?: synchronized(MultiplexedHandler::class.java) {
                instance ?: MultiplexedHandler(context.getApplicationContext()).also { instance = it }
            }

        }

        /**
         * Returns the element's position among its parent's children, provided array[parentIndex]
         * is that exact parent object. It returns -1 when the parent differs or the element is not
         * found, and 0 when parentIndex is negative. Callers read a result above 0 as "a preceding
         * sibling exists at result - 1", so 0 also means no sibling test can pass. Example:
         * children [a, b, c] and element c give 2, so b is the sibling tested.
         */
        @JvmStatic
        fun indexOfSibling(array: ArrayList<*>, parentIndex: Int, element: SvgElement): Int {
            if (parentIndex < 0) { return 0 }

            val parent = array[parentIndex]
            if (parent !== element.parent) { return -1 }

            for ((siblingIndex, sibling) in (element.parent.children).withIndex()) {
                if (sibling === element) { return siblingIndex }
            }
            return -1
        }

        // CSS parsing
        @JvmStatic
        fun parseIdents(scanner: CssScanner): ArrayList<MediaType> {
            // Reads a list of ASCII-letter words, separated by whatever skipCommaWhitespace
            // accepts, and keeps those that name a MediaType constant. valueOf needs the exact
            // constant name, so case must match; unknown names are dropped and scanning goes on.
            // The loop ends at the first item that does not start with a letter, or when no
            // separator follows, leaving the scanner on that character, such as the '{' after an
            // @media list.
            val matchedIdents: ArrayList<MediaType> = ArrayList()

            while (!scanner.empty()) {
                var ident: String? = null
                if (!scanner.empty()) {
                    val start = scanner.position
                    val text = scanner.input as String
                    val ch = text.get(start)
                    if ((ch in 'A'..'Z') || ((ch in 'a'..'z'))) {
                        var curr: Int = scanner.nextChar()
                        // 65..90 and 97..122 are the character codes of A–Z and a–z, so this is
                        // the same letter test as above, applied to each following character.
                        while ((curr in 65..90) || ((curr in 97..122))) {
                            curr = scanner.nextChar()
                        }
                        ident = text.substring(start, scanner.position)
                    } else {
                        // On a non-letter start the position stays where it was and ident remains
                        // null, which ends the list.
                        scanner.position = start
                    }
                }
                if (ident == null) {
                    break
                }
                try {
                    matchedIdents.add(MediaType.valueOf(ident))
                } catch (e: IllegalArgumentException) {
                    // ignore - doesn't match a MediaType
                }

                if (!scanner.skipCommaWhitespace()) {
                    break
                }
            }

            return matchedIdents
        }

        /**
         * Matches selector segments right to left. The segment at combinatorIndex must match
         * element, whose parent sits at startIndex in the root-first ancestor list. That segment's
         * combinator decides how the previous segment must match: for DESCENDANT, any ancestor
         * from startIndex back to the root; for CHILD, the parent itself; otherwise, the element's
         * preceding sibling, which shares the same parent index. A DESCENDANT segment at index 0
         * has nothing left to match and succeeds.
         */
        @JvmStatic
        fun matchesFrom(selector: Selector, combinatorIndex: Int, array: ArrayList<*>, startIndex: Int, element: SvgElement): Boolean {
            val lastQuery = selector.segments[combinatorIndex] as SimpleSelector

            if (matchesCompound(lastQuery, element)) {
                when (lastQuery.combinator) {
                    Combinator.DESCENDANT -> {
                        if (combinatorIndex == 0) {
                            return true
                        }
                        for (i in startIndex downTo 0) {
                            if (matchesAt(selector, combinatorIndex - 1, array, i)) {
                                return true
                            }
                        }
                        return false
                    }
                    Combinator.CHILD -> {
                        return matchesAt(selector, combinatorIndex - 1, array, startIndex)
                    }
                    else -> {
                        val i = indexOfSibling(array, startIndex, element)
                        // The sibling is tested with matchesFrom rather than matchesAt because it
                        // is not in the ancestor list, and it keeps startIndex as its parent
                        // index.
                        return i > 0 &&  matchesFrom(selector, combinatorIndex - 1, array, startIndex, (element.parent.children as List<SvgElement>)[i - 1])
                    }
                }
            }

            return false
        }

        /**
         * Builds the ancestor chain root first by inserting each parent at index 0, so the
         * element's parent ends up last. For a rect inside g inside svg the list is [svg, g], and
         * the search starts at index 1. A single-segment selector needs no chain and is just a
         * compound test; longer selectors start from their last segment.
         */
        @JvmStatic
        fun matchesSelector(selector: Selector, element: SvgElement): Boolean {
            val combinatorCounts = ArrayList<SvgContainer>()
            var toBeTested: SvgContainer? = element.parent

            while (toBeTested != null) {
                combinatorCounts.add(0, toBeTested)
                toBeTested = (toBeTested as SvgNode).parent
            }

            val lastCombinatorIndex = combinatorCounts.size - 1
            if ((if (selector.segments != null) selector.segments.size else 0) == 1) {
                return matchesCompound(selector.segments[0] as SimpleSelector, element)
            } else {
                return matchesFrom(selector, (if (selector.segments != null) selector.segments.size else 0) - 1, combinatorCounts, lastCombinatorIndex, element)
            }
        }

        /**
         * Same right-to-left step as matchesFrom, except the candidate is the ancestor at list
         * index i. Its own parent is therefore at i - 1, and a DESCENDANT search covers the
         * indices below i.
         */
        @JvmStatic
        fun matchesAt(selector: Selector, index: Int, array: ArrayList<*>, i: Int): Boolean {
            var i = i
            val query = selector.segments[index] as SimpleSelector
            val element : SvgElement = array[i] as SvgElement

            if (matchesCompound(query, element)) {
                when (query.combinator) {
                    Combinator.DESCENDANT -> {
                        if (index == 0) {
                            return true
                        }
                        // Post-decrement: with i = 3 the body tries 2, 1 and 0, and the loop stops
                        // once i reaches 0.
                        while (i-- > 0) {
                            if (matchesAt(selector, index - 1, array, i)) {
                                return true
                            }
                        }
                        return false
                    }
                    Combinator.CHILD -> {
                        return matchesAt(selector, index - 1, array, i - 1)
                    }
                    else -> {
                        // i - 1 is the candidate's parent index, and a matched sibling continues
                        // through matchesFrom with that same parent index.
                        val siblingIndex = indexOfSibling(array, i - 1, element)
                        return siblingIndex > 0 && matchesFrom(selector, index - 1, array, i - 1, (element.parent.children as List<SvgElement>)[siblingIndex - 1])
                    }
                }
            }
            return false
        }

        /**
         * Every condition in the segment must hold, so a segment with no tag, attributes or
         * pseudo-classes matches any element. The element's tag name is lowercased with Locale.US
         * so the result does not depend on the device locale, while the selector's tag is compared
         * as stored.
         */
        @JvmStatic
        fun matchesCompound(query: SimpleSelector, element: SvgElement): Boolean {
            if (query.tag != null && query.tag != element.tagName().lowercase(Locale.US)) { return false }

            if (query.attributes != null) {
                for (attribute in query.attributes as ArrayList<AttributeCondition>) {
                    // Only id and class conditions are understood, and any other attribute name
                    // makes the whole segment fail. A class condition holds when its value is one
                    // of the element's class names.
                    when (attribute.name) {
                        "id" -> if (attribute.value != element.id) { return false }
                        "class" -> if (element.classNames == null || !element.classNames.contains(attribute.value)) { return false }
                        else -> return false
                    }
                }
            }
            if (query.pseudos != null) {
                for (pseudoClassQuery in query.pseudos) {
                    if (!(pseudoClassQuery as PseudoCondition).matches(element)) { return false }
                }
            }
            return true
        }
    }

    constructor(media: MediaType, source: RuleSource): this(3) {
        flag = false
        first = media
        second = source
    }

    /**
     * Kind 9, the transport listener; flag records whether shutdown has been reported.
     */
    constructor(subchannel: Subchannel, transport: ManagedTransport): this(9) {
        second = subchannel
        flag = false
        first = transport
    }

    constructor(value: Any?): this(10) {
        first = value
    }

    /**
     * Only kind 7 gets a custom string, showing the size of the weak request set and flag as
     * isPaused; the strong set in second is not counted. Every other kind uses Object's default.
     */
    override fun toString(): String {
        when(kind) {
            7 -> {
                return StringBuilders.appendFlag(StringBuilder().append(super.toString()).append("{numRequests=")
                        .append((first as MutableSet<*>).size).append(", isPaused="), flag, "}")
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Equal references match at once. Otherwise only two type-parameter declarations are compared
     * further, through the shared equivalence with flag and a matcher over the stored member pair,
     * and every other pair is unequal. The members are cast before the equality test, so the
     * handler must be kind 4 even for equal types.
     */
    override fun typesMatch(c1: TypeRef, c2: TypeRef): Boolean {
        val member1 = first as Member
        val member2 = second as Member
        if (c1 == c2) { return true }
        val declaration1 = c1.declaration()
        val declaration2 = c2.declaration()
        if (declaration1 is TypeParameter && declaration2 is TypeParameter) {
            return DeclarationEquivalence.INSTANCE.areTypeParametersEquivalent(declaration1, declaration2, flag, MemberPairMatcher(member1, member2))
        }
        return false
    }

    /**
     * A null request counts as already unregistered and returns true. Both removals run before
     * they are combined, so a request held in both sets leaves both. It is cleared only if one set
     * held it, and the result tells whether it was found.
     */
    fun unregister(request: Request?): Boolean {
        if (request == null) {
            return true
        }
        val isOwnRequest = (first as MutableSet<Any?>).remove(request)
        val isPendingRequest = (second as HashSet<Any?>).remove(request)
        val canceled = isPendingRequest || isOwnRequest
        if (canceled) {
            request.clear()
        }
        return canceled
    }

    fun registerNetworkCallback() {
        // Returns when the callback is already registered or when no listener has been added to
        // second.
        if (this.flag || (second as HashSet<*>).isEmpty()) { return }
        val monitor = first as m_2
        val supplier = monitor.e as CachedSupplier

        val activeNetwork: Network? = (supplier.get() as ConnectivityManager).getActiveNetwork()
        var registered = false
        // Stores on the monitor whether an active network exists just before registering.
        monitor.c = activeNetwork != null
        try {
            (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(monitor.f as NetworkStateCallback)
            registered = true
        } catch (e2: RuntimeException) {
            // 5 is Log.WARN, and the failure is logged only when that level is enabled for the
            // tag.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e2)
            }
        }
        // Stays false when registration threw, so a later call tries again.
        this.flag = registered
    }

    /**
     * On success, every field of the stored request is forwarded with flag to the client's token
     * handling. On failure, the client receives only the error and the request is not read.
     */
    override fun onAuthResult(response: TokenResult?, e1: AuthorizationException?) {
        if (e1 == null) {
            val request = (first as LoginRequest)
            val client = (second as AuthClient)
            val c = flag
            client.handleTokenResult(response, request.clientId as String, request.redirectUri as String, request.scopes as ArrayList<*>,
                    request.prompt, request.nonce as String, request.extraParameters as Map<*, *>, c, request.maxAge, request.leeway)
        } else {
            AuthClient.reportError((second as AuthClient), e1)
        }
    }

    @Throws(CssParseException::class)
    fun parseAtRule(ruleList: RuleList, scanner: CssScanner) {
        val rule: String? = scanner.nextIdentifier()
        scanner.skipWhitespace()

        if (rule == null) {
            throw CssParseException("Invalid '@' rule")
        } else if (!this.flag && rule == "media") {
            // Nested @media rules are ignored while the flag is set
            val mediaFilters = parseIdents(scanner)
            // A parse error here propagates to parseStylesheet, which stops and keeps the rules
            // parsed so far.
            if (!scanner.consumeChar('{')) {
                throw CssParseException("Invalid @media rule: missing rule set")
            }
            scanner.skipWhitespace()
            val inset = (first as MediaType?)
            var matched = false
            // A filter of "all", or one equal to the target media, selects the block.
            for (filter in mediaFilters) {
                if (filter == MediaType.all || filter == inset) {
                    // flag is raised only for the nested parse, so any @media or @import inside
                    // the block takes the skip path. The nested parseStylesheet catches its own
                    // parse errors, so such an error still reaches the reset below.
                    this.flag = true
                    ruleList.addRules(parseStylesheet(scanner))
                    this.flag = false
                    matched = true
                    break
                }
            }
            if (!matched) {
                // Parse and drop rules for media that don't apply
                parseStylesheet(scanner)
            }
            // The closing brace may be missing only at end of input.
            if (!scanner.empty() && !scanner.consumeChar('}')) {
                throw CssParseException("Invalid @media rule: expected '}' at end of rule set")
            }
        } else {
            if (flag || rule != "import") {
                // Ignore other rules
                Log.w("CSSParser", "Ignoring @${rule} rule")

                // Skip to the end of the rule, keeping track of nested blocks
                var braces = 0
                // braces counts open blocks: a ';' at depth 0 ends a statement rule, and a '}'
                // that brings depth back to 0 ends a block rule. For "@font-face { a { } } x" the
                // depth goes 1, 2, 1, 0, and scanning stops after the outer '}', leaving " x".
                while (!scanner.empty()) {
                    val ch = scanner.readChar()
                    if (ch == ';'.code && braces == 0) { break } else
                    if (ch == '{'.code) { braces += 1 } else
                    if (ch == '}'.code && braces > 0) {
                        braces -= 1
                        if (braces == 0) { break }
                    }
                }
            } else {
                // Tries url(...) first. On any failure the position rolls back to before "url(" so
                // the quoted-string form can be tried instead.
                var ruleInstruction: String? = null
                if (!scanner.empty()) {
                    val rollbackPos = scanner.position
                    if (scanner.consumeText("url(")) {
                        scanner.skipWhitespace()
                        // Inside url(), a quoted string is taken as is; otherwise the loop below
                        // reads the unquoted form.
                        var prevString: String? = scanner.nextQuotedString()
                        if (prevString == null) {
                            val builder = StringBuilder()
                            while (!scanner.empty()) {
                                val text = scanner.input as String
                                var ch: Char = text[scanner.position]
                                // An unquoted URL ends at a quote, a parenthesis, whitespace or a
                                // control character.
                                if ((ch == '\'') || (ch == '"') || (ch == '(') || (ch == ')') || TextUtil.isWhitespace(ch.code) || Character.isISOControl(ch.code)) {
                                    break
                                }
                                scanner.position++
                                if (ch == '\\') {
                                    // A backslash at end of input is dropped, and an escaped line
                                    // break or form feed is dropped as a line continuation. A hex
                                    // digit starts a code point, and any other escaped character
                                    // is taken literally.
                                    if (scanner.empty()) {
                                        continue
                                    }
                                    ch = text[scanner.position++]
                                    if (ch == '\n' || ch == '\r' || ch == '\u000C') {
                                        continue
                                    }
                                    var codePoint: Int = CssScanner.hexValue(ch)
                                    if (codePoint != -1) {
                                        var i = 1
                                        // Up to five more hex digits may follow the first. "\41)"
                                        // reads 4 and then 1, giving 0x41 = 65, which is appended
                                        // as 'A' and leaves ')' unread.
                                        while (i <= 5 && !scanner.empty()) {
                                            val hdig: Int = CssScanner.hexValue(text[scanner.position])
                                            if (hdig == -1) {
                                                break
                                            }
                                            scanner.position++
                                            codePoint = codePoint * 16 + hdig
                                            i++
                                        }
                                        // toChar keeps only the low 16 bits of codePoint.
                                        builder.append(codePoint.toChar())
                                        continue
                                    }
                                }
                                builder.append(ch)
                            }

                            // An empty unquoted URL counts as absent and triggers the rollback.
                            prevString = if (!(builder.length == 0)) { builder.toString() } else { null }
                        }

                        if (prevString == null) {
                            scanner.position = rollbackPos
                        } else {
                            scanner.skipWhitespace()
                            // The closing parenthesis may be missing only at end of input;
                            // otherwise the url() form is abandoned.
                            if (!scanner.empty() && !scanner.consumeText(")")) {
                                scanner.position = rollbackPos
                            } else {
                                ruleInstruction = prevString
                            }
                        }
                    }
                }

                // Falls back to a bare quoted string such as "a.css".
                if (ruleInstruction == null) {
                    ruleInstruction = scanner.nextQuotedString()
                }

                if (ruleInstruction == null) {
                    throw CssParseException("Invalid @import rule: expected string or url()")
                } else {
                    // The target and any media list are consumed but not stored. A terminating ';'
                    // is required unless input ends.
                    scanner.skipWhitespace()
                    parseIdents(scanner)
                    if (!scanner.empty() && !scanner.consumeChar(';')) {
                        throw CssParseException("Invalid @media rule: expected '}' at end of rule set")
                    }
                }
            }
        }
        scanner.skipWhitespace()
    }

    /**
     * Returns false when no selector can be read, which makes parseStylesheet stop. Otherwise it
     * reads declarations until '}' or end of input, applies each one to a single Style, and adds
     * one rule per selector.
     */
    @Throws(CssParseException::class)
    fun parseRuleSet(ruleList: RuleList, scanner: CssScanner): Boolean {
        val selectorBlocks = scanner.nextSelectorGroup()
        if (selectorBlocks == null || selectorBlocks.isEmpty()) { return false }
        if (!scanner.consumeChar('{')) {
            throw CssParseException("Malformed rule block: expected '{'")
        }
        scanner.skipWhitespace()
        val properties = Style()

        while (true) {
            val propertyName = scanner.nextIdentifier()

            scanner.skipWhitespace()
            if (!scanner.consumeChar(':')) {
                throw CssParseException("Expected ':'")
            }
            scanner.skipWhitespace()

            var propertyValue: String? = null
           // The raw value runs up to ';', '}', '!', a line break or end of input. lastPos trails
           // the last non-whitespace character, so trailing spaces are cut: for "fill: red  ;" the
           // value is "red". A value that starts on a terminator leaves the position unmoved and
           // is reported as missing.
           if (!scanner.empty()) {
               val startPos = scanner.position
               val str = scanner.input as String
               var ch: Int = str[startPos].code
               var lastPos = startPos
               while ((ch != -1) && (ch != ';'.code) && (ch != '}'.code) && (ch != '!'.code) && (ch != '\n'.code) && (ch != '\r'.code)) {
                   if (!TextUtil.isWhitespace(ch)) {
                       lastPos = scanner.position + 1
                   }
                   ch = scanner.nextChar()
               }
               if (scanner.position > startPos) {
                   propertyValue = str.substring(startPos, lastPos)
               } else {
                   scanner.position = startPos
               }
           }

            if (propertyValue == null) {
                throw CssParseException("Expected property value")
            }

            scanner.skipWhitespace()
            // "!important" is accepted and skipped, and the importance is not passed to
            // applyProperty.
            if (scanner.consumeChar('!')) {
                scanner.skipWhitespace()
                if (!scanner.consumeText("important")) {
                    throw CssParseException("Malformed rule set: found unexpected '!'")
                }
                scanner.skipWhitespace()
            }
            // The ';' is optional, so the last declaration before '}' may omit it.
            scanner.consumeChar(';')

            StyleApplier.applyProperty(properties, propertyName, propertyValue)

            scanner.skipWhitespace()

            // Stops after the closing brace; end of input also ends the block without an error.
            if (scanner.empty() || scanner.consumeChar('}')) {
                break
            }
        }

        scanner.skipWhitespace()

        // Each selector in a group such as "a, b" gets its own rule, and all of them share the
        // same Style object and the RuleSource from second.
        for (selector in selectorBlocks as ArrayList<Selector>) {
            val rule = CssRule()
            rule.selector = selector
            rule.style = properties
            rule.source = second as RuleSource?
            ruleList.addRule(rule)
        }
        return true
    }

    /**
     * Reads rules until input ends or a rule set has no selector, skipping HTML comment markers. A
     * parse error ends the loop and is logged, and the rules gathered so far are still returned.
     */
    fun parseStylesheet(scanner: CssScanner): RuleList {
        val ss = RuleList(1)
        try {
            while (!scanner.empty()) {
                if (scanner.consumeText("<!--") || scanner.consumeText("-->")) {
                    continue
                }

                if (scanner.consumeChar('@')) {
                    parseAtRule(ss, scanner)
                } else {
                    if (!parseRuleSet(ss, scanner)) {
                        break
                    }
                }
            }
        } catch (parseError: CssParseException) {
            Log.e("CSSParser", "CSS parser terminated early due to error: ${parseError.message}")
        }
        return ss
    }

    /**
     * flag makes both directions idempotent: the receiver is registered only when not yet
     * registered and unregistered only when registered. Android's unregisterReceiver throws for a
     * receiver that is not registered. The filter is the platform's audio-becoming-noisy
     * broadcast.
     */
    fun setReceiverRegistered(register: Boolean) {
        val receiver = second as NoisyAudioReceiver
        val context = first as Context
        if (register && !this.flag) {
            context.registerReceiver(receiver, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
            this.flag = true
        } else if (!register && this.flag) {
            context.unregisterReceiver(receiver)
            this.flag = false
        }
    }

    /**
     * Stores the future under the lock on first, but only while flag is false; once flag is set
     * the call has no effect. first must be non-null because it serves as the lock.
     */
    fun setFuture(future: ScheduledFuture<*>) {
        synchronized(first as Any) {
            if (!this.flag) {
                second = future
            }
        }
    }

    /**
     * The in-use update runs as a task on the subchannel's executor rather than on the calling
     * thread.
     */
    fun notifyInUseChanged(inUse: Boolean) {
        val transport = first as ManagedTransport
        val subchannel = second as Subchannel
        val executor = subchannel.executor
        val task = InUseStateTask(1, subchannel, inUse, transport)
        executor.execute(task)
    }

    /**
     * Logs the shutdown status and sets flag so that transportTerminated's state check passes. It
     * then posts a status task carrying this listener to the subchannel's executor.
     */
    fun shutdown(status: CallStatus) {
        val subchannel = second as Subchannel
        val transport = first as ManagedTransport
        subchannel.eventLog.log(LogLevel.INFO, "{0} SHUTDOWN with {1}", transport.logId(), Subchannel.describe(status))
        this.flag = true
        val task = StatusTask(16, this, status)
        val executor = subchannel.executor
        executor.execute(task)
    }

    /**
     * Requires shutdown to have run first. It logs termination, drops the transport's id from the
     * subchannel registry, and posts a task marking the transport not in use.
     */
    fun transportTerminated() {
        Checks.checkState(this.flag , "transportShutdown() must be called before transportTerminated().")
        val subchannel = second as Subchannel
        val eventLog = subchannel.eventLog

        val transport: ClientTransport = first as ManagedTransport
        eventLog.log(LogLevel.INFO, "{0} Terminated", transport.logId())
        subchannel.registry.entries.remove(transport.logId().id)

        val task = InUseStateTask(1, subchannel, false, transport)
        val executor = subchannel.executor
        executor.execute(task)

        val iterator = subchannel.listeners.iterator()
        // With no listeners on the subchannel, a listener task is posted and the method returns.
        if (!iterator.hasNext()) {
            executor.execute(ListenerTask(this, 1))
            return
        }
        if (iterator.next() == null) {
            transport.getAttributes()
            throw NullPointerException()
        }
        throw ClassCastException()
    }
}
