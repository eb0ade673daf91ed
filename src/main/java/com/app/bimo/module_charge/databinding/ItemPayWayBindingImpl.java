/*
 * Binds a payment-method row: the icon and name come from a PayComboBean, and the name's text
 * colour comes from a night flag. Each setter sets its own dirty bit (0x1 for night, 0x2 for item)
 * and requests a rebind, and invalidateAll sets 0x4. executeBindings takes and clears the bits,
 * then touches only views whose inputs changed. The mask 0x5 recolours the name, and 0x6 reloads
 * the icon, its visibility and the name text.
 */
package com.app.bimo.module_charge.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.bimo.library_common.binding.ImageBinding;
import com.app.bimo.library_common.binding.ViewBinding;
import com.app.bimo.module_charge.BR;
import com.app.bimo.module_charge.R;
import com.app.bimo.module_charge.model.bean.PayComboBean;

public class ItemPayWayBindingImpl extends ItemPayWayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because all three views are found by binding tag rather than by id.
        sViewsWithIds = null;
    }

    public ItemPayWayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPayWayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, which the parent exposes as clMain; slots 1 and 2
        // are the icon and name.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.clMain.setTag(null);
        this.ivIcon.setTag(null);
        this.tvPayName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks 0x5 and 0x6, so a full invalidation redoes both the
                // colour and the content.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can try another binding.
        if (BR.isNight == variableId) {
            setIsNight((java.lang.Boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((PayComboBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable java.lang.Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.app.bimo.module_charge.model.bean.PayComboBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        PayComboBean item = mItem;
        boolean itemIconIsNotEmpty = false;
        int payNameColor;
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null flag into false, so a missing night value picks color_515767
            // and true picks textCCC.
            boolean night = ViewDataBinding.safeUnbox(isNight);
            dirtyFlags |= night ? 0x10L : 0x8L;
            payNameColor = ViewDataBinding.getColorFromResource(tvPayName,
                    night ? R.color.textCCC : R.color.color_515767);
        } else {
            payNameColor = 0;
        }

        String itemIcon = null;
        String itemPayName;
        // A null item leaves the name and icon null, so the icon counts as empty; an empty string
        // also counts as empty.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                itemPayName = item.getPayName();
                itemIcon = item.getIcon();
            } else {
                itemPayName = null;
            }
            itemIconIsNotEmpty = !TextUtils.isEmpty(itemIcon);
        } else {
            itemPayName = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // loadImage is called even when the icon is null or empty; the emptiness flag goes to
            // ViewBinding.showHide for the same view.
            ImageBinding.loadImage(this.ivIcon, itemIcon);
            ViewBinding.showHide(this.ivIcon, itemIconIsNotEmpty);
            TextViewBindingAdapter.setText(this.tvPayName, itemPayName);
        }
        // For example, after only setItem the bits are 0x2, so the block above runs but the colour
        // is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvPayName.setTextColor(payNameColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
