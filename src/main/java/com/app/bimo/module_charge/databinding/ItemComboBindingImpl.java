/*
 * Fills one list row from an Item bean: a price label, a coin-and-gift line or subtitle, a hot
 * marker, and a corner badge chosen from three drawables. setItem sets a dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under a lock, then derives each shown value
 * from the item and its Extend. Along the way it adds bits to its local copy to record which
 * branch of each condition was taken, so later steps compute only the values that branch needs.
 * The root, badge and hot images are held here; cl_main and the two text views live in the parent.
 */
package com.app.bimo.module_charge.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.bimo.library_common.binding.ViewBinding;
import com.app.bimo.module_charge.BR;
import com.app.bimo.module_charge.R;
import com.app.bimo.module_charge.model.bean.Extend;
import com.app.bimo.module_charge.model.bean.Item;

public class ItemComboBindingImpl extends ItemComboBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only cl_main is found by id, in slot 5. Slots 0 to 4 hold the root and the four views
        // found by binding tag, which gives the count of 6.
        sViewsWithIds.put(R.id.cl_main, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivBadge;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivHot;

    public ItemComboBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemComboBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (cl_main), slot 2 (book-coin text) and slot 1 (money text) become the parent's
        // fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.ivBadge = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.ivBadge.setTag(null);
        this.ivHot = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.ivHot.setTag(null);
        this.tvBookCoinTicket.setTag(null);
        this.tvMoney.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means full refresh. executeBindings tests the mask 0x5, so this bit and
                // the item bit 0x1 both rebuild every view.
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
        // Unknown ids fall through to false so the caller can try another binding.
        if (BR.item == variableId) {
            setItem((com.app.bimo.module_charge.model.bean.Item) variable);
        }
        else if (BR.isNight == variableId) {
            setIsNight((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.app.bimo.module_charge.model.bean.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks a changed item, which executeBindings reads through the mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setIsNight(@Nullable java.lang.Boolean IsNight) {
        // Stores the value only; it sets no dirty bit and requests no rebind.
        this.mIsNight = IsNight;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the bits under one lock means a setter that runs during this pass
        // sets bits for the next pass rather than losing them.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Item item = mItem;
        int superscript;
        boolean typeIsOne;
        String priceText;
        boolean superscriptIsTwo;
        boolean isHot;
        int type;
        // On an item or full refresh, reads type, price and Extend, using 0 and null when the item
        // or Extend is null. Type 1 adds 0x100 (subtitle path), any other type adds 0x80 (coin
        // path). Superscript 2 adds 0x10|0x40, any other value adds 0x8|0x20.
        if ((dirtyFlags & 0x5L) != 0) {
            Extend extend;
            String price;
            if (item != null) {
                extend = item.getExtend();
                type = item.getType();
                price = item.getPrice();
            } else {
                extend = null;
                price = null;
                type = 0;
            }
            int hot;
            if (extend != null) {
                superscript = extend.getSuperscript();
                hot = extend.isHot();
            } else {
                superscript = 0;
                hot = 0;
            }
            typeIsOne = type == 1;
            // A fixed prefix joined to the price string, so price "6" gives the prefix followed by
            // 6.
            priceText = "\u00a5" + price;
            if (typeIsOne) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            superscriptIsTwo = superscript == 2;
            isHot = hot == 1;
            if (superscriptIsTwo) {
                dirtyFlags |= 0x10L | 0x40L;
            } else {
                dirtyFlags |= 0x8L | 0x20L;
            }
        } else {
            priceText = null;
            superscript = 0;
            typeIsOne = false;
            superscriptIsTwo = false;
            isHot = false;
            type = 0;
        }

        int rewardGiftCoin;
        boolean noGiftCoin;
        String coinText;
        String subtitle;
        // Runs when either type path was chosen above. The subtitle is read only for type 1, and
        // the coin amounts only for other types.
        if ((dirtyFlags & 0x180L) != 0) {
            if ((dirtyFlags & 0x100L) != 0 && item != null) {
                subtitle = item.getSubtitle();
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                int rewardCoin;
                if (item != null) {
                    rewardGiftCoin = item.getRewardGiftCoin();
                    rewardCoin = item.getRewardCoin();
                } else {
                    rewardGiftCoin = 0;
                    rewardCoin = 0;
                }
                // A gift coin count of zero or less means no gift. Bit 0x1000 marks that case, and
                // 0x800 marks that gift text must be built.
                noGiftCoin = rewardGiftCoin <= 0;
                coinText = rewardCoin + "\u4e66\u5e01";
                if (noGiftCoin) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            } else {
                coinText = null;
                rewardGiftCoin = 0;
                noGiftCoin = false;
            }
        } else {
            subtitle = null;
            coinText = null;
            rewardGiftCoin = 0;
            noGiftCoin = false;
        }

        boolean superscriptIsOne;
        // Only evaluated when superscript is not 2. Superscript 1 adds 0x4000 (recommend badge),
        // any other value adds 0x2000, the path where a first-charge badge may apply.
        if ((dirtyFlags & 0x28L) != 0) {
            superscriptIsOne = superscript == 1;
            if ((dirtyFlags & 0x8L) != 0) {
                if (superscriptIsOne) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            superscriptIsOne = false;
        }

        boolean showBySuperscript;
        if ((dirtyFlags & 0x5L) != 0) {
            // True for superscript 1 or 2, which are the cases where the badge shows regardless of
            // first-purchase state.
            showBySuperscript = superscriptIsTwo ? true : superscriptIsOne;
            dirtyFlags |= showBySuperscript ? 0x40000L : 0x20000L;
        } else {
            showBySuperscript = false;
        }

        boolean isFirst;
        // Reads isFirst only when superscript is neither 1 nor 2. For example, superscript 0 with
        // isFirst() returning 1 adds 0x400.
        if ((dirtyFlags & 0x22000L) != 0) {
            int first;
            if (item != null) {
                first = item.isFirst();
            } else {
                first = 0;
            }
            isFirst = first == 1;
            if (isFirst) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        } else {
            isFirst = false;
        }

        String giftText;
        if ((dirtyFlags & 0x800L) != 0) {
            // Builds a second line from a fixed prefix, the gift count and a fixed suffix; for
            // example, 20 gives a newline, the prefix, 20, then the suffix.
            giftText = "\n\u8d60" + rewardGiftCoin + "\u4e66\u52b5";
        } else {
            giftText = null;
        }
        // For a non-1 type with rewardCoin 100 and rewardGiftCoin 20, this is 100 plus the coin
        // suffix followed by the gift line. With a gift count of 0 only the coin part remains.
        // Below, type 1 swaps in the subtitle instead.
        String ticketText = (dirtyFlags & 0x80L) != 0 ? coinText + (noGiftCoin ? "" : giftText) : null;
        if ((dirtyFlags & 0x5L) != 0) {
            if (typeIsOne) {
                ticketText = subtitle;
            }
        } else {
            ticketText = null;
        }

        // first-charge badge only for first purchases whose type is not 1
        boolean showFirstCharge = (dirtyFlags & 0x400L) != 0 && (item != null ? item.getType() : type) != 1;
        Drawable badgeDrawable;
        // The first_charge drawable is loaded only on the 0x2000 path, and only if the item is a
        // first purchase of a non-1 type.
        if ((dirtyFlags & 0x22000L) != 0) {
            if (!isFirst) {
                showFirstCharge = false;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= showFirstCharge ? 0x10000L : 0x8000L;
            }
            badgeDrawable = (dirtyFlags & 0x2000L) != 0 && showFirstCharge
                    ? AppCompatResources.getDrawable(ivBadge.getContext(), R.drawable.first_charge) : null;
        } else {
            badgeDrawable = null;
            showFirstCharge = false;
        }
        // Superscript 1 replaces the badge with the recommend drawable. When superscript is 2, bit
        // 0x8 is clear and the value is reset, because the all_year_free drawable below takes its
        // place.
        if ((dirtyFlags & 0x8L) != 0) {
            if (superscriptIsOne) {
                badgeDrawable = AppCompatResources.getDrawable(ivBadge.getContext(), R.drawable.recommend);
            }
        } else {
            badgeDrawable = null;
        }

        // All five view writes happen only on an item or full pass. For example, superscript 0,
        // isFirst 1 and type 2 show first_charge. Superscript 0 and isFirst 0 pass false for the
        // badge. Superscript 2 shows all_year_free.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean showBadge = showBySuperscript ? true : showFirstCharge;
            Drawable drawable = superscriptIsTwo
                    ? AppCompatResources.getDrawable(ivBadge.getContext(), R.drawable.all_year_free) : badgeDrawable;
            ImageViewBindingAdapter.setImageDrawable(ivBadge, drawable);
            ViewBinding.showHide(ivBadge, showBadge);
            // The hot image follows Extend.isHot() equal to 1; a missing Extend counts as 0.
            ViewBinding.showHide(ivHot, isHot);
            TextViewBindingAdapter.setText(tvBookCoinTicket, ticketText);
            TextViewBindingAdapter.setText(tvMoney, priceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
