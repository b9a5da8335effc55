package com.bradalor.hmcttheme5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Alert dialog in the Hmct dialog theme. The theme is the context theme's alertDialogTheme when
 * that is one of the app's own themes, else Theme_Hmct_Light_Dialog_Alert_Blue.
 */
public class HmctAlertDialog extends AlertDialog {

    protected HmctAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static int resolveDialogTheme(Context context, int themeResId) {
        if (themeResId >= 0x01000000) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true)) {
            return outValue.resourceId;
        }
        return themeResId;
    }

    static int getHmctTheme(Context context) {
        int theme = resolveDialogTheme(context, 0);
        return (theme >>> 24) == 0x7f ? theme : VisionUtils.getHmctDialogTheme();
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private Drawable mIcon;
        private View mView;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private CharSequence[] mItems;
        private int mCheckedItem;
        private DialogInterface.OnClickListener mItemsListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private boolean mCancelable = true;
        private boolean mTopmenuStyle;
        private boolean mListStyle;

        public Builder(Context context) {
            mTheme = getHmctTheme(context);
            mContext = new ContextThemeWrapper(context, mTheme);
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mIcon = icon;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Tapping a row calls listener.onClick(dialog, row); the dialog stays open.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            mItems = items;
            mCheckedItem = checkedItem;
            mItemsListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * The dialog is pinned to the top of the screen.
         */
        public Builder setTopmenuStyle(boolean topmenuStyle) {
            mTopmenuStyle = topmenuStyle;
            return this;
        }

        /**
         * The custom view is laid out edge to edge, without spacing around it.
         */
        public Builder setListStyle(boolean listStyle) {
            mListStyle = listStyle;
            return this;
        }

        public HmctAlertDialog create() {
            final HmctAlertDialog dialog = new HmctAlertDialog(mContext, mTheme);
            dialog.setTitle(mTitle);
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mIcon != null) {
                dialog.setIcon(mIcon);
            }
            View content = mView;
            if (mItems != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(new ArrayAdapter<CharSequence>(mContext,
                        android.R.layout.simple_list_item_single_choice, android.R.id.text1, mItems));
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (mCheckedItem >= 0) {
                    list.setItemChecked(mCheckedItem, true);
                }
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mItemsListener != null) {
                            mItemsListener.onClick(dialog, position);
                        }
                    }
                });
                content = list;
            }
            if (content != null) {
                if (mListStyle) {
                    dialog.setView(content, 0, 0, 0, 0);
                } else {
                    dialog.setView(content);
                }
            }
            if (mPositiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            dialog.setCancelable(mCancelable);
            if (mOnDismissListener != null) {
                dialog.setOnDismissListener(mOnDismissListener);
            }
            if (mTopmenuStyle) {
                dialog.getWindow().setGravity(Gravity.TOP);
            }
            return dialog;
        }

        public HmctAlertDialog show() {
            HmctAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
