package com.evsanor.dravino.android.books;

import androidx.core.widget.NestedScrollView;

import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;


// Shared callback; the target's type decides which interface is in use.
public final class BookDetailsCallbacks implements NestedScrollView.OnScrollChangeListener, Function4, Function3 {
    /**
     * Its runtime type must match the interface in use: Function3 for the three-argument apply, Function4 for
     * the four-argument one, and BookDetailsFragment for scroll callbacks. Otherwise the cast
     * throws ClassCastException.
     */
    public final Object target;

    public BookDetailsCallbacks(Object obj) {
        this.target = obj;
    }

    @Override // io.reactivex.functions.Function3
    public Object apply(Object obj, Object obj2, Object obj3) {
        return BookDetailsViewModel.applyMergedMoreBooks((kotlin.jvm.functions.Function3) this.target, obj, obj2, obj3);
    }

    @Override // io.reactivex.functions.Function4
    public Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        return BooksListViewModel.zipFourResources((kotlin.jvm.functions.Function4) this.target, obj, obj2, obj3, obj4);
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        BookDetailsFragment.onDescriptionScrolled((BookDetailsFragment) this.target, nestedScrollView, i, i2, i3, i4);
    }
}
