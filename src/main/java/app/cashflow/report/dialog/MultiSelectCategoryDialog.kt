/*
 * Lets the user pick categories from a checkbox list and passes the chosen values to the listener
 * given through setSelectionListener, which must be called before Apply is pressed. onCreateDialog
 * decodes the item list from a JSON argument, takes the prior selection, and hands both to a
 * KeyValueCheckAdapter. The adapter's callbacks keep selectedKeys current and redraw the list.
 * Apply refuses an empty selection with a toast.
 */
package app.cashflow.report.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MultiSelectCategoryDialog: DialogFragment() {

    private lateinit var adapter: KeyValueCheckAdapter
    private var items = arrayListOf<NameValue>()

    private lateinit var listener: SelectionListener
    private var selectedKeys = arrayListOf<String>()

    internal fun setSelectionListener(cashFlowMultiSelectListener: SelectionListener) {
        this.listener = cashFlowMultiSelectListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.select_category)

            val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)

            val gson = Gson()
            items = gson.fromJson(arguments?.getString("categoryList"), CategoryListType().type)
            selectedKeys = arguments?.getStringArrayList("selectedCategory")!!

            // When exactly one item is unselected, "-1" is put first. With five items and four
            // keys, the list grows to five.
            if (selectedKeys.size == items.size - 1) {
                selectedKeys.add(0, "-1")
            }

            // Setup adapter, populate items and their checked status, listen to click
            adapter = KeyValueCheckAdapter(items, selectedKeys, object : SelectionListener {
                override fun onSelectionChanged(selectedList: ArrayList<String>) {
                    selectedKeys = selectedList
                }

                override fun onRefresh() {
                    adapter.notifyDataSetChanged()
                }

            })

            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialogRv)
            recyclerView.adapter = adapter

            setView(dialogView)
            // The button gets its real handler in the show listener, because getButton returns
            // null until the dialog is shown. A handler set here would always dismiss the dialog,
            // even with nothing selected.
            setPositiveButton(R.string.apply, null)
            setNegativeButton(R.string.cancel, null)
        }

        val dialog = builder.create()

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (selectedKeys.isEmpty()) {
                    Toast.makeText(activity, R.string.you_must_select_at_least_one_category, Toast.LENGTH_SHORT).show()
                } else {
                    listener.onSelectionChanged(selectedKeys)
                    dismiss()
                }
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Subclassing TypeToken keeps the List<NameValue> type argument available to Gson at runtime.
     */
    private class CategoryListType : TypeToken<List<NameValue>>()
}
