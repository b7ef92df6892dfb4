/*
 * Binds a post-creation screen layout. It exposes the layout's fixed views as public fields for
 * direct use and feeds one variable, author, into an included toolbar binding. Data flows one way:
 * setAuthor sets bit 0x4, executeBindings sees it and calls toolbar.setItem. invalidateAll's bit
 * 0x8 forces the same write. The toolbar then runs its own pending bindings in the same pass.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class PostCreateBinding extends ViewDataBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    public final ToolbarDefaultBinding toolbar;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(16);

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final Button textButton;

    @NonNull
    public final ConstraintLayout createBox;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout addButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView addText;

    @NonNull
    public final EditText titleInput;

    @Nullable
    private ToolbarConfig author;
    @Nullable
    private TourNews news;

    private long dirtyFlags = -1;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Registers toolbar_default under layout index 0 so mapBindings places its binding in slot
        // 1.
        includes.setIncludes(0, new String[] {
                "toolbar_default"
        }, new int[] {
                1
        }, new int[] {
                R.layout.toolbar_default
        });
        // None of these views has a binding expression; the table only lets mapBindings return
        // them at fixed slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_main, 2);
        viewIds.put(R.id.cl_create_post_box, 3);
        viewIds.put(R.id.ll_header, 4);
        viewIds.put(R.id.iv_cover, 5);
        viewIds.put(R.id.ll_add_btn, 6);
        viewIds.put(R.id.iv_add, 7);
        viewIds.put(R.id.tv_add, 8);
        viewIds.put(R.id.tv_title, 9);
        viewIds.put(R.id.line, 10);
        viewIds.put(R.id.sl_container, 11);
        viewIds.put(R.id.ll_content, 12);
        viewIds.put(R.id.ll_footer, 13);
        viewIds.put(R.id.btn_text, 14);
        viewIds.put(R.id.btn_image, 15);
    }

    public PostCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Every cast below depends on these slot numbers matching the two tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewIds);
        this.imageButton = (ImageButton) bindings[15];
        this.textButton = (Button) bindings[14];
        this.createBox = (ConstraintLayout) bindings[3];
        this.addIcon = (ImageView) bindings[7];
        this.coverImage = (ImageView) bindings[5];
        this.line = (View) bindings[10];
        this.addButton = (LinearLayout) bindings[6];
        this.contentLayout = (LinearLayout) bindings[12];
        this.footerLayout = (LinearLayout) bindings[13];
        this.headerLayout = (LinearLayout) bindings[4];
        this.mainLayout = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollContainer = (ScrollView) bindings[11];
        this.toolbar = (ToolbarDefaultBinding) bindings[1];
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(toolbar);
        this.addText = (TextView) bindings[8];
        this.titleInput = (EditText) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 replaces any pending bits; the 0xc mask in executeBindings covers both it and
            // the author bit.
            dirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so its views are rewritten on the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or the included toolbar has dirty bits.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 72 maps to news and id 73 to author; any other id returns false.
        boolean variableSet = true;
        if (72 == variableId) {
            setNews((TourNews) variable);
        } else if (73 == variableId) {
            setAuthor((ToolbarConfig) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNews(@Nullable TourNews news) {
        this.news = news;
    }
    public void setAuthor(@Nullable ToolbarConfig author) {
        // Marks bit 0x4 under the lock, notifies with id 73 and schedules a rebind, so the toolbar
        // picks up the new author.
        this.author = author;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step so a setAuthor during the pass is not
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarConfig author = this.author;
        // 0xc means the author changed (0x4) or everything was invalidated (0x8); a null author is
        // passed to the toolbar as it is.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbar.setItem(author);
        }
        // Runs the toolbar's pending bindings right after handing it the new author, so it renders
        // this pass's value.
        executeBindingsOn(toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
