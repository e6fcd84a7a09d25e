/*
 * Groups unrelated static helpers in the companion of an abstract class. They cover checked long
 * and int arithmetic, reflective icon accessors with an API 28 branch, Android styled-attribute
 * lookups that prefer a resource id over the array's own value, and a circular reveal animation
 * builder. Others walk descriptors and types to resolve overrides and special builtin names. The
 * helpers share no state; each reads only its arguments, the platform version or framework
 * singletons. A few build on each other: N and O both funnel into M, W checks its callbacks and
 * then blocks inside V, and w and y build on x.
 */
package com.bumptech.glide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils

import annotations.AnnotationDescriptor
import annotations.Annotations

import autofill.AutofillApi26
import autofill.AutofillIdWrapper

import builtins.KotlinBuiltIns

import bytecode.JvmType
import bytecode.Label
import bytecode.MethodEmitter

import classfinder.KotlinClassFinder

import codec.Base64String

import compat.ResourceCompat

import components.ResultCollectingStrategy

import debug.TypeDebug

import descriptorimpl.DeclarationDescriptorImpl
import descriptorimpl.FunctionDescriptorImpl

import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyAccessorDescriptor
import descriptors.PropertyDescriptor
import descriptors.ValueParameterDescriptor

import descriptorutil.DescriptorExtensions

import errors.ErrorReporter

import io.reactivex.t_2

import javadescriptors.JavaClassDescriptor

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URI
import java.security.SecureRandom
import java.text.ParseException
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue

import kotlinclass.ClassErrorReporter
import kotlinclass.KotlinJvmBinaryClass

import lazyjava.LazyJavaClassDescriptor

import metadata.JvmMetadataVersion

import model.Element

import names.ClassId
import names.FqName
import names.Name

import resolve.DescriptorUtils
import resolve.OverridingUtil

import reveal.RevealEvaluator
import reveal.RevealInfo
import reveal.RevealProperty
import reveal.RevealWidget

import smartcollections.SmartSet

import specialbuiltins.BuiltinPropertyFilter
import specialbuiltins.ErasedParameterFilter
import specialbuiltins.GenericSignatureBuiltins
import specialbuiltins.SpecialBuiltinProperties
import specialbuiltins.SpecialFunctionFilter
import specialbuiltins.SpecialPropertyFilter
import specialbuiltins.SpecialSignatures

import suppliers.MemoizingSupplier
import suppliers.NonSerializableMemoizingSupplier
import suppliers.Supplier

import tint.TintTypedArray

import typecheck.SubtypePathNode
import typecheck.TypeCheckerCallbacks

import types.KotlinType
import types.TypeConstructorSubstitution
import types.TypeUtils
import types.UnwrappedType
import types.Variance

/**
 * Subclasses supply the abstract members at the bottom; every helper in the companion is exposed
 * as a static method through JvmStatic and needs no instance.
 */
public abstract class c_2 {
    public companion object {
        @JvmStatic
        public fun A(icon: Any): Int {
            // API 28 and later take the m_2.f path; below that the getter is looked up by name at
            // run time, since the icon arrives typed as Any.
            if (Build.VERSION.SDK_INT >= 28) {
                return androidx.core.widget.m_2.f(icon)
            }
            try {
                // Each of the three reflective failures is logged under the IconCompat tag and
                // yields 0 instead of propagating.
                return icon.javaClass.getMethod("getResId").invoke(icon) as Int
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon resource", e)
                return 0
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon resource", e)
                return 0
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon resource", e)
                return 0
            }
        }

        @JvmStatic
        public fun B(icon: Any): String? {
            if (Build.VERSION.SDK_INT >= 28) {
                return androidx.core.widget.m_2.g(icon)
            }
            try {
                // Same pattern as A, with null as the result of any reflective failure.
                return icon.javaClass.getMethod("getResPackage").invoke(icon) as String?
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon package", e)
                return null
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon package", e)
                return null
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon package", e)
                return null
            }
        }

        @JvmStatic
        public fun C(icon: Any): Int {
            if (Build.VERSION.SDK_INT >= 28) {
                return androidx.core.widget.m_2.n(icon)
            }
            try {
                // Here the fallback is -1, and the log line includes the icon's toString so the
                // failing icon can be identified.
                return icon.javaClass.getMethod("getType").invoke(icon) as Int
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon type $icon", e)
                return -1
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon type $icon", e)
                return -1
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon type $icon", e)
                return -1
            }
        }

        @JvmStatic
        public fun D(icon: Any): Uri? {
            if (Build.VERSION.SDK_INT >= 28) {
                return androidx.core.widget.m_2.o(icon)
            }
            try {
                // The result is cast to a nullable Uri, so a getter returning null passes through
                // unchanged; reflective failures also give null.
                return icon.javaClass.getMethod("getUri").invoke(icon) as Uri?
            } catch (e: IllegalAccessException) {
                Log.e("IconCompat", "Unable to get icon uri", e)
                return null
            } catch (e: InvocationTargetException) {
                Log.e("IconCompat", "Unable to get icon uri", e)
                return null
            } catch (e: NoSuchMethodException) {
                Log.e("IconCompat", "Unable to get icon uri", e)
                return null
            }
        }

        @JvmStatic
        public fun E(annotations: Annotations, fqName: FqName): Boolean {
            // Delegates the match to Annotations.findAnnotation and only reports presence; g below
            // does the same search by hand and returns the descriptor itself.
            return annotations.findAnnotation(fqName) != null
        }

        // Checks whether a non-Java superclass has the container of the special callable as a supertype
        @JvmStatic
        public fun F(classDescriptor: ClassDescriptor, specialCallableDescriptor: CallableMemberDescriptor): Boolean {
            // The target is the default type of the class that declares the special callable; the
            // search below tries to reach its type constructor.
            val builtinContainerDefaultType: KotlinType =
                (specialCallableDescriptor.getContainingDeclaration() as ClassDescriptor).getDefaultType()
            // Walks the superclass chain upward. Java superclasses are skipped entirely, and the
            // first non-Java one whose supertypes reach the target decides the answer.
            var superClass: ClassDescriptor? = DescriptorUtils.getSuperClassDescriptor(classDescriptor)
            while (superClass != null) {
                if (superClass !is JavaClassDescriptor) {
                    val subtype = superClass.getDefaultType()
                    var correspondingSupertype: UnwrappedType? = null
                    val callbacks = TypeCheckerCallbacks()
                    // Breadth-first search over the supertypes, remembering the path back to the subtype
                    val queue = ArrayDeque<SubtypePathNode>()
                    // The root node has no predecessor; each queued node links back to the node it
                    // was reached from, so a match can be replayed toward the subtype.
                    queue.add(SubtypePathNode(subtype, null))
                    val supertypeConstructor = builtinContainerDefaultType.getConstructor()
                    while (!queue.isEmpty()) {
                        val lastPathNode = queue.poll()
                        var substituted: KotlinType = lastPathNode.type
                        val pathConstructor = substituted.getConstructor()
                        // A non-matching type enqueues all its direct supertypes. A type reachable
                        // along several paths is queued more than once, and the first match in
                        // breadth-first order wins.
                        if (pathConstructor != supertypeConstructor) {
                            for (immediateSupertype in pathConstructor.getSupertypes()) {
                                queue.add(SubtypePathNode(immediateSupertype, lastPathNode))
                            }
                            continue
                        }
                        // Substitute the found supertype along the path back to the subtype
                        var isAnyMarkedNullable = substituted.isMarkedNullable()
                        // Starting one step below the match, each earlier node's arguments are
                        // substituted into the found type. Nullability accumulates, so one
                        // nullable type anywhere on the path makes the result nullable.
                        var currentPathNode = lastPathNode.previous
                        while (currentPathNode != null) {
                            val currentType = currentPathNode.type
                            val arguments = currentType.getArguments()
                            val factory = TypeConstructorSubstitution.FACTORY
                            // When any argument is a projection rather than invariant, the
                            // substitution goes through f_2.O and the upper bound of the e_2.d
                            // result is kept; otherwise a plain substitution is applied.
                            if (arguments.any { it.getProjectionKind() != Variance.INVARIANT }) {
                                val approximated = f_2.O(factory.create(currentType.getConstructor(), currentType.getArguments()))
                                    .buildSubstitutor()
                                    .substitute(substituted, Variance.INVARIANT)
                                substituted = e_2.d(approximated).upper as KotlinType
                            } else {
                                substituted = factory.create(currentType.getConstructor(), currentType.getArguments())
                                    .buildSubstitutor()
                                    .substitute(substituted, Variance.INVARIANT)
                            }
                            isAnyMarkedNullable = isAnyMarkedNullable || currentType.isMarkedNullable()
                            currentPathNode = currentPathNode.previous
                        }
                        val substitutedConstructor = substituted.getConstructor()
                        // Replaying the path must end at the same constructor the search matched;
                        // a mismatch is raised as an AssertionError, not returned as a false
                        // result.
                        if (substitutedConstructor != supertypeConstructor) {
                            throw AssertionError(
                                "Type constructors should be equals!\nsubstitutedSuperType: " +
                                    TypeDebug.describe(substitutedConstructor) +
                                    ", \n\nsupertype: " + TypeDebug.describe(supertypeConstructor) +
                                    " \n" + (substitutedConstructor == supertypeConstructor)
                            )
                        }
                        correspondingSupertype = TypeUtils.withNullability(substituted, isAnyMarkedNullable)
                        break
                    }
                    if (correspondingSupertype != null) {
                        // Only the first matching superclass counts: the answer is true when it is
                        // not a builtin class and false when it is, without looking further up.
                        return !KotlinBuiltIns.isBuiltIn(superClass)
                    }
                }
                superClass = DescriptorUtils.getSuperClassDescriptor(superClass)
            }
            // Reached when no non-Java superclass reaches the target, or when the class has no
            // superclass at all.
            return false
        }

        @JvmStatic
        public fun G(context: Context): Boolean {
            // A font scale of exactly 1.3 already counts; 1.29 does not.
            return context.resources.configuration.fontScale >= 1.3f
        }

        // Wraps the supplier in a memoizing one unless it already memoizes
        @JvmStatic
        public fun I(delegate: Supplier): Supplier {
            if (delegate !is NonSerializableMemoizingSupplier) {
                if (delegate is MemoizingSupplier) {
                    return delegate
                }
                // Serializable delegates get the MemoizingSupplier wrapper; any other delegate is
                // stored in the delegate field of a NonSerializableMemoizingSupplier.
                if (delegate is Serializable) {
                    return MemoizingSupplier(delegate)
                }
                val memoizing = NonSerializableMemoizingSupplier()
                memoizing.delegate = delegate
                return memoizing
            }
            return delegate
        }

        @JvmStatic
        public fun J(size: Int): Array<Label> {
            // Each slot gets its own new Label. A size of 0 returns an empty array, and a negative
            // size throws.
            return Array(size) { Label() }
        }

        @JvmStatic
        public fun L(p: Any?, message: String) {
            // Only null throws. With message "value" the exception text reads "value must not be
            // null"; any non-null argument, including an empty string, passes.
            if (p == null) {
                throw NullPointerException("$message must not be null")
            }
        }

        @JvmStatic
        public fun M(
            name: Name,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: Collection<*>,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil,
            isStaticContext: Boolean,
        ): LinkedHashSet<Any?> {
            // LinkedHashSet keeps the order in which the strategy reports members and drops
            // duplicates; the set is filled only through the strategy passed to generateOverrides.
            val result = LinkedHashSet<Any?>()
            val collectMembers = ResultCollectingStrategy<Any?>(errorReporter, result, isStaticContext)
            overridingUtil.generateOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                collectMembers
            )
            return result
        }

        @JvmStatic
        public fun N(
            name: Name,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: Collection<*>,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil,
        ): LinkedHashSet<Any?> {
            // Same as M with isStaticContext false; O is the variant that passes true.
            return M(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                false
            )
        }

        @JvmStatic
        public fun O(
            name: Name,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: AbstractCollection<*>,
            classDescriptor: LazyJavaClassDescriptor,
            errorReporter: ClassErrorReporter,
            overridingUtil: OverridingUtil,
        ): LinkedHashSet<Any?> {
            // Identical to N except that isStaticContext is true and the parameter types are the
            // lazy Java class descriptor and the class error reporter.
            return M(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                true
            )
        }

        @JvmStatic
        public fun P(x: Long, y: Long): Long {
            // Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE. Both x xor r and y xor r have
            // the sign bit set, so their and is negative and the call throws.
            val r = x + y
            // Overflow iff both arguments have the opposite sign of the result
            if (((x xor r) and (y xor r)) < 0) throw ArithmeticException("Addition overflows a long: $x + $y")
            return r
        }

        @JvmStatic
        public fun Q(x: Int, y: Long): Long {
            // x = -1 is special-cased because negating Long.MIN_VALUE wraps back to itself, and
            // the division check below could not catch that; any other y is simply negated.
            if (x == -1) {
                if (y == Long.MIN_VALUE)
                    throw ArithmeticException("Multiplication overflows a long: $y * $x")
                return -y
            }
            // 0 and 1 return early, which also keeps the division below from dividing by zero.
            if (x == 0) return 0L
            if (x == 1) return y
            val r = x * y
            // The product is checked by dividing back. For x = 2 and y = 2^62, r = Long.MIN_VALUE
            // and r / 2 = -2^62, which is not y, so it throws.
            if (r / x != y) throw ArithmeticException("Multiplication overflows a long: $y * $x")
            return r
        }

        @JvmStatic
        public fun R(x: Long, y: Long): Long {
            // Identity and zero cases return before the product, so the division below never
            // divides by zero.
            if (y == 1L) return x
            if (x == 1L) return y
            if (x == 0L || y == 0L) return 0L
            val r = x * y
            // Dividing back alone misses Long.MIN_VALUE times -1, because MIN_VALUE / -1 also
            // wraps to MIN_VALUE and equals x. The two extra checks cover that pair in both
            // orders.
            if (
                (r / y) != x
                || (x == Long.MIN_VALUE && y == -1L)
                || (y == Long.MIN_VALUE && x == -1L)
            ) throw ArithmeticException("Multiplication overflows a long: $x * $y")
            return r
        }

        @JvmStatic
        public fun S(x: Long, y: Long): Long {
            // Example: Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE. x and y differ in sign, and so
            // do x and r, so the and is negative and the call throws.
            val r = x - y
            // Overflow iff the arguments have different signs and
            // the sign of the result is different than the sign of x
            if (((x xor y) and (x xor r)) < 0) throw ArithmeticException("Subtraction overflows a long: $x - $y")
            return r
        }

        @JvmStatic
        public fun T(value: Long): Int {
            // Narrowing and widening again changes any value outside the int range. Example:
            // 2147483648 narrows to -2147483648, which widens to a different long, so it throws.
            if (value.toInt().toLong() != value) {
                throw ArithmeticException("Calculation overflows an int: $value")
            }
            return value.toInt()
        }

        // Keeps the most specific member of each group of members overridable in both ways
        @JvmStatic
        public fun <H : Any> U(
            collection: Collection<H>,
            descriptorByHandle: (H) -> CallableDescriptor,
        ): Collection<H> {
            // Empty and single-element collections are returned as the same object, not copied.
            return if (collection.size <= 1) collection else {
                val toProcess = LinkedList(collection)
                val result = SmartSet<H>()
                // toProcess is modified only by extractOverridableGroup, so this loop advances
                // only as that call removes handles from it.
                while (toProcess.isNotEmpty()) {
                    val first = toProcess.first()
                    val nonSubsumed = SmartSet<H>()
                    val conflictedHandles =
                        OverridingUtil.extractOverridableGroup(
                            first,
                            toProcess,
                            descriptorByHandle
                        ) { nonSubsumed.add(it) }
                    // A group of one with nothing reported as non-subsumed needs no selection and
                    // is kept as is.
                    if (conflictedHandles.size == 1 && nonSubsumed.isEmpty()) {
                        val member = conflictedHandles.single()
                        result.add(member)
                        continue
                    }
                    // Otherwise the group's most specific member is kept along with every member
                    // it is not more specific than, so members that cannot be ranked against it
                    // survive as well.
                    val mostSpecific = OverridingUtil.selectMostSpecificMember(conflictedHandles, descriptorByHandle)
                    val mostSpecificObject = descriptorByHandle(mostSpecific)
                    for (conflictedHandle in conflictedHandles) {
                        val overridden = descriptorByHandle(conflictedHandle)
                        if (!OverridingUtil.isMoreSpecific(mostSpecificObject, overridden)) {
                            nonSubsumed.add(conflictedHandle)
                        }
                    }
                    if (nonSubsumed.isNotEmpty()) {
                        result.addAll(nonSubsumed)
                    }
                    result.add(mostSpecific)
                }

                result
            }
        }

        @JvmStatic
        public fun V(source: t_2, observer: io.reactivex.a0_2) {
            // Items handed to g_2 arrive through this unbounded queue and are drained on the
            // calling thread, so V blocks its caller until the loop ends.
            val queue = LinkedBlockingQueue<Any>()

            val ls = io.reactivex.internal.observers.g_2(queue)
            // The observer receives ls before the source is subscribed, so disposing ls inside
            // onSubscribe means the loop below never runs.
            observer.onSubscribe(ls)
            source.subscribe(ls)

            while (!ls.isDisposed) {
                // poll tries without waiting; only an empty queue falls back to the blocking take.
                var o = queue.poll()
                if (o == null) {
                    try {
                        o = queue.take()
                    } catch (ex: InterruptedException) {
                        // An interrupt while waiting disposes ls and reports the
                        // InterruptedException to the observer as an error, ending the loop.
                        ls.dispose()
                        observer.onError(ex)
                        break
                    }
                }
                // The loop also ends when ls was disposed meanwhile, when the item is the g_2.c
                // object itself (compared by identity), or when acceptFull returns true for the
                // item.
                if (
                    ls.isDisposed || o === io.reactivex.internal.observers.g_2.c ||
                    io.reactivex.internal.util.m_2.acceptFull(o, observer)
                ) {
                    break
                }
            }
        }

        @JvmStatic
        public fun W(
            source: t_2,
            onNext: io.reactivex.functions.g_2,
            onError: io.reactivex.functions.g_2,
            onComplete: io.reactivex.functions.a_2,
        ) {
            // All three callbacks are checked up front with fixed messages, so a missing one fails
            // before V subscribes anything.
            io.reactivex.internal.functions.l.b(onNext, "onNext is null")
            io.reactivex.internal.functions.l.b(onError, "onError is null")
            io.reactivex.internal.functions.l.b(onComplete, "onComplete is null")
            // The callbacks are wrapped together with l.d into a p_2 observer, and V then blocks
            // the caller while delivering to it.
            V(
                source,
                io.reactivex.internal.observers.p_2(onNext, onError, onComplete, io.reactivex.internal.functions.l.d)
            )
        }

        // Strips the package prefix from the name when the name lies inside that package
        @JvmStatic
        public fun X(fqName: FqName, prefix: FqName): FqName {
            // For a non-root prefix that differs from the name, the name must start with the
            // prefix followed by a dot. With prefix a.b, the name a.b.c passes, while a.bc and x.y
            // come back unchanged. startsWith is checked first, so a name shorter than the prefix
            // never reaches the index read.
            if (fqName != prefix && !prefix.isRoot()) {
                val name = fqName.asString()
                val packageName = prefix.asString()
                if (!name.startsWith(packageName) || name[packageName.length] != '.') {
                    return fqName
                }
            }
            if (!prefix.isRoot()) {
                // An exact match maps to the root name; otherwise the prefix and its dot are cut
                // off, turning a.b.c into c.
                if (fqName == prefix) return FqName.ROOT
                return FqName(fqName.asString().substring(prefix.asString().length + 1))
            }
            // A root prefix strips nothing.
            return fqName
        }

        @JvmStatic
        @Throws(ParseException::class)
        public fun Y(list: List<*>?): LinkedList<Base64String>? {
            // A null list gives null, and an empty list gives an empty result.
            if (list == null) return null
            val result = LinkedList<Base64String>()
            for ((i, it) in list.withIndex()) {
                // Position i is zero-based, and each ParseException carries error offset 0; the
                // first bad element stops the whole conversion.
                if (it == null) throw ParseException("The X.509 certificate at position $i must not be null", 0)
                if (it !is String) throw ParseException("The X.509 certificate at position $i must be encoded as a Base64 string", 0)
                result.add(Base64String(it))
            }
            return result
        }

        @JvmStatic
        public fun b(v: MethodEmitter, k: JvmType) {
            val sort = k.sort
            // Sort 12 is folded into 10. No branch below handles 10, so both produce no
            // instruction, as does every sort outside 1 to 8.
            val kind = when (sort) {
                12 -> 10
                else -> sort
            }
            when (kind) {
                // Sorts 1 to 8 each emit one call to the matching wrapper's static valueOf, whose
                // descriptor takes the primitive and returns the boxed type.
                1 -> {
                    v.emitInvoke("java/lang/Boolean", "valueOf", false, "(Z)Ljava/lang/Boolean;", 184)
                }

                2 -> {
                    v.emitInvoke("java/lang/Character", "valueOf", false, "(C)Ljava/lang/Character;", 184)
                }

                3 -> {
                    v.emitInvoke("java/lang/Byte", "valueOf", false, "(B)Ljava/lang/Byte;", 184)
                }

                4 -> {
                    v.emitInvoke("java/lang/Short", "valueOf", false, "(S)Ljava/lang/Short;", 184)
                }

                5 -> {
                    v.emitInvoke("java/lang/Integer", "valueOf", false, "(I)Ljava/lang/Integer;", 184)
                }

                6 -> {
                    v.emitInvoke("java/lang/Float", "valueOf", false, "(F)Ljava/lang/Float;", 184)
                }

                7 -> {
                    v.emitInvoke("java/lang/Long", "valueOf", false, "(J)Ljava/lang/Long;", 184)
                }

                8 -> {
                    v.emitInvoke("java/lang/Double", "valueOf", false, "(D)Ljava/lang/Double;", 184)
                }
            }
        }

        @JvmStatic
        public fun c(v1: Long, v2: Long): Int {
            // Plain three-way comparison: it returns only -1, 0 or 1, never the difference, so it
            // cannot overflow.
            if (v1 < v2) return -1
            if (v1 > v2) return 1
            return 0
        }

        @JvmStatic
        public fun d(circleView: RevealWidget, x: Float, y: Float, endRadius: Float): AnimatorSet {
            // The property animator targets a RevealInfo at the same centre with the end radius.
            val revealAnimator = ObjectAnimator.ofObject(
                circleView,
                RevealProperty.CIRCULAR_REVEAL,
                RevealEvaluator.CIRCULAR_REVEAL,
                RevealInfo(x, y, endRadius)
            )
            // The start radius comes from the view's current RevealInfo, read after the property
            // animator is built; a null RevealInfo throws instead of falling back to some radius.
            val revealInfo = circleView.getRevealInfo()
            val startRadius = revealInfo?.radius
                ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            // The platform reveal takes integer centre coordinates, so x and y are truncated
            // toward zero; the widget must also be a View, or the cast throws.
            val circularRevealAnim: Animator = ViewAnimationUtils.createCircularReveal(circleView as View, x.toInt(), y.toInt(), startRadius, endRadius)
            val animatorSet = AnimatorSet()
            // Both animators run together in one AnimatorSet, which is returned unstarted.
            animatorSet.playTogether(revealAnimator, circularRevealAnim)
            return animatorSet
        }

        @JvmStatic
        public fun f(uri: URI?) {
            // A null URI passes. Otherwise the scheme is lowercased before the check, so HTTPS is
            // accepted, while ftp or a relative URI without a scheme throws.
            if (uri != null && (uri.scheme == null || !listOf("http", "https").contains(uri.scheme.lowercase()))) {
                throw IllegalArgumentException("The URI scheme must be https or http")
            }
        }

        @JvmStatic
        public fun g(annotations: Annotations, fqName: FqName): AnnotationDescriptor? {
            // Returns the first annotation whose fully qualified name matches, or null when none
            // does; unlike E, it hands back the descriptor.
            for (annotation in annotations) {
                if (annotation.getFqName() == fqName) {
                    return annotation
                }
            }
            return null
        }

        @JvmStatic
        public fun h(finder: KotlinClassFinder, classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): KotlinJvmBinaryClass? {
            // Returns null when the finder has no result; otherwise kotlinClass is cast, which
            // throws if it holds another type.
            val typeProto = finder.findKotlinClass(classId, jvmMetadataVersion) ?: return null
            return typeProto.kotlinClass as KotlinJvmBinaryClass
        }

        // Floor division
        @JvmStatic
        public fun i(x: Long, y: Long): Long = if (x >= 0) x / y else ((x + 1L) / y) - 1

        // Floor modulo
        @JvmStatic
        public fun j(x: Int, y: Int): Int = ((x % y) + y) % y

        // Floor modulo of x by y
        @JvmStatic
        public fun k(y: Int, x: Long): Int = (((x % y) + y) % y).toInt()

        @JvmStatic
        public fun l(bytes: ByteArray): StringBuilder {
            // Each byte becomes two uppercase hex digits and a space, so the output soon outgrows
            // the initial capacity of two characters per byte. A byte of -1 prints as FF, and the
            // text ends with a trailing space.
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                sb.append(String.format("%02X ", b))
            }
            return sb
        }

        // Random 16-byte token, URL-safe Base64 without padding or line breaks
        @JvmStatic
        public fun m(): String {
            // 16 bytes are 128 bits; without padding they encode to exactly 22 characters, using -
            // and _ in place of + and /.
            val sr = SecureRandom()
            val code = ByteArray(16)
            sr.nextBytes(code)
            return Base64.encodeToString(code, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        @JvmStatic
        public fun o(name: Name, annotationClass: ClassDescriptor): ValueParameterDescriptor? {
            // Only an annotation class with exactly one constructor is searched; none or several
            // give null.
            val constructor = annotationClass.getConstructors().singleOrNull() ?: return null
            for (parameter in (constructor as FunctionDescriptorImpl).getValueParameters()) {
                // Matches by name only and returns the first parameter with that name.
                if ((parameter as DeclarationDescriptorImpl).getName() == name) return parameter
            }
            return null
        }

        @JvmStatic
        public fun p(view: View): AutofillIdWrapper? {
            // Below API 26 there is no autofill id, and the result is null.
            return if (Build.VERSION.SDK_INT >= 26) AutofillIdWrapper(AutofillApi26.getAutofillId(view)) else null
        }

        @JvmStatic
        public fun r(context: Context, tintArray: TintTypedArray, id: Int): ColorStateList? {
            // The wrapped TypedArray is read directly for the id, and a present, nonzero id
            // resolved through ResourceCompat wins.
            val array = tintArray.wrapped as TypedArray
            if (array.hasValue(id)) {
                val resId = array.getResourceId(id, 0)
                if (resId != 0) {
                    val value = ResourceCompat.getColorStateList(context, resId)
                    if (value != null) {
                        return value
                    }
                }
            }
            // An absent attribute, an id of 0 or a null lookup all fall back to the wrapper's own
            // getColorStateList.
            return tintArray.getColorStateList(id)
        }

        @JvmStatic
        public fun s(context: Context, array: TypedArray, index: Int): ColorStateList? {
            // Same order as r, on a plain TypedArray: a nonzero resource id resolved through
            // ResourceCompat comes first, then the array's getColorStateList.
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = ResourceCompat.getColorStateList(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        public fun t(context: Context, a: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()

            // A value of type TYPE_ATTRIBUTE refers to a theme attribute, so it is resolved
            // against the context's theme rather than read from the array.
            if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val res = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val retVal = res.getDimensionPixelSize(0, defaultValue)
                // The temporary styled-attribute array is recycled before returning; defaultValue
                // applies if the theme lacks the attribute.
                res.recycle()
                return retVal
            }
            // Any other value, or none at all, is read straight from the array with the same
            // default.
            return a.getDimensionPixelSize(index, defaultValue)
        }

        @JvmStatic
        public fun u(context: Context, from: TypedArray, index: Int): Drawable? {
            if (from.hasValue(index)) {
                val resourceId = from.getResourceId(index, 0)
                if (resourceId != 0) {
                    // A nonzero resource id is resolved through e_2.x first; if that yields null,
                    // or the id is absent or 0, the array's own getDrawable is used.
                    val value = e_2.x(context, resourceId)
                    if (value != null) return value
                }
            }
            return from.getDrawable(index)
        }

        // Builds a getter name, upper-casing only an ASCII first letter
        @JvmStatic
        public fun v(asString: String): String {
            // Three slots for "get" plus one per input character. The input must be non-empty,
            // since the first character is read unconditionally.
            val result = CharArray(asString.length + 3)
            result[0] = 'g'
            result[1] = 'e'
            result[2] = 't'
            val first = asString[0]
            // Subtracting 32 maps a to A. Digits, uppercase letters and non-ASCII letters stay as
            // they are, so name becomes getName and über becomes getüber.
            result[3] = if (first in 'a'..'z') first - 32 else first
            for (i in 1..asString.lastIndex) {
                result[i + 3] = asString[i]
            }
            return String(result)
        }

        @JvmStatic
        public fun w(callableMemberDescriptor: CallableMemberDescriptor): String? {
            // Only builtin members are looked at; x finds the special builtin member they
            // override, if there is one.
            val overriddenBuiltin = if (KotlinBuiltIns.isBuiltIn(callableMemberDescriptor))
                x(callableMemberDescriptor)
            else null
            if (overriddenBuiltin != null) {
                // Accessors are lifted to their property, so a getter and its property resolve to
                // the same name.
                val descriptor = DescriptorExtensions.propertyIfAccessor(overriddenBuiltin)
                if (descriptor != null) {
                    if (descriptor is PropertyDescriptor) {
                        KotlinBuiltIns.isBuiltIn(descriptor)
                        // For properties, the overridden builtin property is looked up in
                        // NAME_BY_FQ_NAME by its fully qualified name.
                        val overridden = DescriptorExtensions.findOverridden(
                            DescriptorExtensions.propertyIfAccessor(descriptor),
                            BuiltinPropertyFilter.INSTANCE
                        )
                        if (overridden != null) {
                            val name = SpecialBuiltinProperties.NAME_BY_FQ_NAME[DescriptorExtensions.fqNameOf(overridden)] as Name?
                            if (name != null) {
                                return name.asString()
                            }
                        }
                    } else if (descriptor is FunctionDescriptor) {
                        // For functions, the key is the signature from f_2.g; a null signature or
                        // a missing map entry yields null.
                        val signature = f_2.g(descriptor)
                        val name = if (signature == null) null else SpecialSignatures.NAME_BY_SIGNATURE[signature] as Name?
                        if (name != null) {
                            return name.asString()
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        public fun x(d: CallableMemberDescriptor): CallableMemberDescriptor? {
            // The cheap name checks run first, on the member's own name and on the name of its
            // property if it is an accessor, so members with other names skip the override search.
            if (
                SpecialSignatures.SHORT_NAMES.contains(d.getName())
                || SpecialBuiltinProperties.SPECIAL_NAMES.contains(DescriptorExtensions.propertyIfAccessor(d).getName())
            ) {
                // Properties and their accessors use the property filter, and functions use the
                // function filter; any other member kind gives null even when its name matches.
                if (d is PropertyDescriptor || d is PropertyAccessorDescriptor) {
                    return DescriptorExtensions.findOverridden(d, SpecialPropertyFilter.INSTANCE)
                }
                if (d is FunctionDescriptor) {
                    return DescriptorExtensions.findOverridden(d, SpecialFunctionFilter.INSTANCE)
                }
            }
            return null
        }

        @JvmStatic
        public fun y(d: CallableMemberDescriptor): CallableMemberDescriptor? = x(d) ?: run {
            // When x finds nothing, members whose names are not special for generic signatures
            // stop here; the rest are searched with the erased-parameter filter.
            if (!GenericSignatureBuiltins.hasSpecialName(d.getName())) return null
            DescriptorExtensions.findOverridden(
                d,
                ErasedParameterFilter.INSTANCE
            )
        }
    }

    /**
     * The default accepts every element; subclasses may override it to filter.
     */
    public open fun e(element: Element): Boolean {
        return true
    }

    public abstract fun H(type: Class<*>): Boolean

    public abstract fun K(value: String)

    @Throws(IOException::class)
    public abstract fun Z(first: Int, second: Int, bytes: ByteArray)

    public abstract fun n(type: Class<*>, field: Field): Method

    public abstract fun q(type: Class<*>): Constructor<*>

    public abstract fun z(type: Class<*>): Array<String>
}
