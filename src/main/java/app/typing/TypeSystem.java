/*
 * Declares operations over type models: reading arguments and projections, splitting and building
 * flexible types, capturing arguments, inspecting constructors and their parameters, and adjusting
 * nullability. It is a pure interface with no default methods, so every behavior comes from the
 * implementing class. Callers use its as* methods to move from the general TypeModel to
 * SimpleType, FlexibleType, CapturedType or WrappedType views.
 */
package app.typing;

import app.declarations.ParameterDeclaration;
import app.descriptors.TypeParameterDescriptor;

import java.util.ArrayList;
import java.util.Collection;

import app.typemodel.ArgumentList;
import app.typemodel.CaptureStatus;
import app.typemodel.CapturedType;
import app.typemodel.ConstructorModel;
import app.typemodel.SimpleTypeModel;
import app.typemodel.TypeModel;
import app.typemodel.VarianceModel;

import app.typeimpl.FlexibleType;
import app.typeimpl.SimpleType;
import app.typeimpl.TypeAbbreviation;
import app.typeimpl.TypeConstructor;
import app.typeimpl.TypeProjection;
import app.typeimpl.UnwrappedType;
import app.typeimpl.WrappedType;

public interface TypeSystem {
    /**
     * getArgument, getArgumentAt and getArgumentFromList each return a TypeProjection by int
     * index, taken from a SimpleTypeModel, any TypeModel and an ArgumentList respectively.
     * getArgumentCount and getArgumentListSize give the counts for the last two of these.
     */
    TypeProjection getArgument(SimpleTypeModel type, int index);

    UnwrappedType getProjectionType(TypeProjection projection);

    boolean isNullableType(TypeModel type);

    CaptureInfo getCaptureInfo(CapturedType type);

    boolean isStarProjection(TypeProjection projection);

    boolean isClassConstructor(ConstructorModel constructor);

    SimpleTypeModel getOriginalType(SimpleTypeModel type);

    boolean isIntersectionConstructor(ConstructorModel constructor);

    boolean dependsOnParameter(TypeParameterDescriptor parameter, ConstructorModel constructor);

    ArgumentList getArguments(SimpleTypeModel type);

    int getArgumentCount(TypeModel type);

    boolean isStubType(SimpleTypeModel type);

    /**
     * checkArguments, checkNullability, checkConstructor and checkFlexibility return void, so any
     * effect they have is a side effect or a thrown exception.
     */
    void checkArguments(SimpleTypeModel type);

    /**
     * captureArguments takes a CaptureStatus, and getCaptureStatus reads one back from a
     * CapturedType.
     */
    SimpleType captureArguments(SimpleTypeModel type, CaptureStatus status);

    CaptureStatus getCaptureStatus(CapturedType type);

    boolean isSameConstructor(ConstructorModel first, ConstructorModel second);

    /**
     * Built from separate lower and upper SimpleTypeModels; getLowerBound and getUpperBound return
     * SimpleTypes from a FlexibleType, while the IfFlexible variants accept any TypeModel.
     */
    UnwrappedType createFlexibleType(SimpleTypeModel lowerBound, SimpleTypeModel upperBound);

    void checkNullability(SimpleTypeModel type);

    SimpleType getLowerBound(FlexibleType type);

    UnwrappedType getLowerType(CapturedType type);

    SimpleType getUpperBound(FlexibleType type);

    boolean isLegacyCapture(CapturedType type);

    VarianceModel getParameterVariance(TypeParameterDescriptor parameter);

    boolean isDenotable(ConstructorModel constructor);

    TypeAbbreviation getAbbreviation(TypeModel type);

    SimpleType lowerBoundIfFlexible(TypeModel type);

    void checkConstructor(SimpleTypeModel type, ConstructorModel constructor);

    int getParameterCount(ConstructorModel constructor);

    TypeProjection getArgumentAt(TypeModel type, int index);

    /**
     * makeNullable accepts any TypeModel, whereas withNullability takes a SimpleTypeModel and an
     * explicit boolean.
     */
    TypeModel makeNullable(TypeModel type);

    SimpleType upperBoundIfFlexible(TypeModel type);

    Collection getSupertypes(ConstructorModel constructor);

    boolean isMarkedNullable(SimpleTypeModel type);

    TypeParameterDescriptor getParameter(ConstructorModel constructor, int index);

    Collection getPossibleTypes(SimpleTypeModel type);

    int getArgumentListSize(ArgumentList arguments);

    TypeView getTypeView(SimpleTypeModel type);

    SimpleType getOriginal(WrappedType type);

    boolean isError(TypeModel type);

    UnwrappedType unwrap(TypeModel type);

    boolean isNullable(UnwrappedType type);

    boolean isAnyConstructor(ConstructorModel constructor);

    boolean isPrimitive(SimpleTypeModel type);

    TypeProjection getArgumentFromList(ArgumentList arguments, int index);

    TypeConstructor getTypeConstructor(TypeModel type);

    CapturedType asCapturedType(SimpleTypeModel type);

    boolean isSingleClassifier(SimpleTypeModel type);

    boolean isIntegerLiteralConstructor(ConstructorModel constructor);

    SimpleType withNullability(SimpleTypeModel type, boolean nullable);

    void checkFlexibility(TypeModel type);

    FlexibleType asFlexibleType(TypeModel type);

    boolean isProjectionNotNull(CapturedType type);

    boolean isNothingConstructor(ConstructorModel constructor);

    TypeConstructor getConstructor(SimpleTypeModel type);

    SimpleType asSimpleType(TypeModel type);

    WrappedType asWrappedType(SimpleTypeModel type);

    VarianceModel getProjectionVariance(TypeProjection projection);

    boolean isClassType(SimpleTypeModel type);

    boolean isLocalConstructor(ConstructorModel constructor);

    /**
     * Takes a raw ArrayList, so the compiler does not check its element types.
     */
    UnwrappedType intersect(ArrayList types);

    TypeProjection createStarProjection(ParameterDeclaration parameter);

    boolean isIntegerLiteralType(SimpleTypeModel type);

    boolean haveSameArguments(SimpleTypeModel first, SimpleTypeModel second);
}
