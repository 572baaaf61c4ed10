/*
 * Shows the contents of the folder named by the "albumPath" argument in a grid, where header items
 * span a whole row and every other item takes one cell. onCreateView inflates the binding, gets a
 * fragment-scoped GalleryViewModel and an activity-scoped MainViewModel, and switches the loading
 * flag on. onViewCreated then builds the RecyclerView, registers the observers and sets the sort
 * type to Date. Each sort-type change, from that first value or from the sort menu, runs
 * loadAlbum, which writes the list into the videos LiveData. The videos observer then hands the
 * list to the adapter and switches loading off. Subclasses can override createAdapter, getActionId
 * and isSelectable.
 */
package com.obnonor.videolibrary.ui.gallery.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AlbumLoader;
import unnamed.FragmentGalleryBinding;
import unnamed.GalleryAdapter;
import unnamed.GalleryViewModel;
import com.obnonor.videolibrary.R;
import androidx.core.os.BundleKt;
import unnamed.MainViewModel;
import unnamed.NavigationUtils;
import androidx.core.view.MenuProvider;
import unnamed.SortType;
import kotlin.jvm.internal.Intrinsics;
import unnamed.VideoPojo;
import androidx.fragment.app.Fragment;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 *  @Descripcion
 *
 *               Fragmento que muestra en una cuadrícula los elementos del álbum indicado en "albumPath".
 *
 */
public class GalleryFragment extends Fragment {

    //----- VARIABLES -----------------------------------------------------------------------------
    //#region VARIABLES

    public FragmentGalleryBinding binding;
    /**
     * Assigned in onCreateView and scoped to this fragment; getViewModel throws an
     * uninitialized-property exception while it is still null.
     */
    public GalleryViewModel viewModel;
    /**
     * Scoped to the hosting activity, so its loading flag is shared with anything else that gets
     * MainViewModel from the same activity.
     */
    public MainViewModel mainViewModel;
    public GalleryAdapter adapter;

    //#endregion
    //----- TO OVERRIDE -----------------------------------------------------------------------------
    //#region TO OVERRIDE

    /**
     * @return {@link GalleryAdapter}, adapter utilizado para mostrar los items.
     */
    public GalleryAdapter createAdapter() {
        return new GalleryAdapter(new Function1() {
            @Override
            public Object invoke(Object p0) {
                onVideoClicked((VideoPojo) p0);
                return Unit.INSTANCE;
            }

            public final void onVideoClicked(VideoPojo videoPojo) {
                Intrinsics.checkNotNullParameter(videoPojo, "it");
                // Only items of type TYPE_ITEM respond to clicks; for them loading is switched on
                // before navigating.
                if (videoPojo.getType() == VideoPojo.TYPE_ITEM) {
                    getMainViewModel().getLoading().setValue(true);
                    Integer actionId = getActionId();
                    // The clicked item goes into the arguments under the key "videoPojo", the same
                    // key name PreviewActivity reads from its Intent extras.
                    Bundle args = BundleKt.bundleOf(TuplesKt.to("videoPojo", videoPojo));
                    NavigationUtils.navigate(NavHostFragment.findNavController(GalleryFragment.this), actionId, args);
                }
            }
        });
    }

    /**
     * @return [Integer], el ID de navegación utilizado al pulsar un elemento, o null.
     */
    public Integer getActionId() {
        // The base fragment returns null, so any navigation action for clicked items comes from a
        // subclass override.
        return null;
    }

    /**
     * @return [Boolean], indica si los elementos serán seleccionables, por defecto es false.
     */
    public boolean isSelectable() {
        // Passed straight to AlbumLoader.load in loadAlbum.
        return false;
    }

    //#endregion
    //----- PRIVATE -----------------------------------------------------------------------------
    //#region PRIVATE

    /**
     * Creamos el {@link RecyclerView.Adapter} y lo configuramos.
     */
    private void setupRecyclerView() {
        // The adapter field must be set before the span lookup below is used, because the lookup
        // reads it for every position.
        adapter = createAdapter();
        // The lookup keeps the value read here. Example: with 3 columns, a header at position 0
        // gets span 3, and the next three items get span 1 each, so they share one row.
        int columnCount = getColumnCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return (adapter.getItemViewType(position) == VideoPojo.TYPE_HEADER) ?
                        columnCount : 1;
            }
        });
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setAdapter(adapter);
        // Tells the RecyclerView that adapter updates do not change its own size, so it need not
        // re-measure itself on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Observamos los cambios del ViewModel.
     */
    private void observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        getViewModel().getVideos()
                .observe(getViewLifecycleOwner(),
                        new CallbackWrapper(new Function1() {

                            @Override
                            public Object invoke(Object p0) {
                                updateList((ArrayList<VideoPojo>) p0);
                                return Unit.INSTANCE;
                            }

                            private final void updateList(ArrayList<VideoPojo> newList) {
                                // Loading is cleared only after the new list has been given to the
                                // adapter.
                                adapter.submitList(newList);
                                getMainViewModel().getLoading().setValue(false);
                            }
                        })
                );

        getViewModel().getSortType()
                .observe(getViewLifecycleOwner(),
                        new CallbackWrapper(new Function1() {

                            @Override
                            public Object invoke(Object p0) {
                                onSortChanged((SortType) p0);
                                return Unit.INSTANCE;
                            }

                            private final void onSortChanged(SortType it) {
                                // A null sort type is ignored rather than starting a load with no
                                // order.
                                if (it != null){
                                    loadAlbum(it);
                                }
                            }
                        })
                );
    }

    //#endregion
    //----- OVERRIDE -----------------------------------------------------------------------------
    //#region OVERRIDE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the fragment returns the root and the
        // framework attaches it.
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        setViewModel(new ViewModelProvider(this)
                .get(GalleryViewModel.class));
        setMainViewModel(new ViewModelProvider(requireActivity())
                .get(MainViewModel.class));
        // Loading goes on before any data exists and stays on until the first videos update
        // reaches updateList.
        getMainViewModel().getLoading().setValue(true);
        FragmentGalleryBinding binding = getBinding();
        binding.setViewModel(getViewModel());
        // Lets the layout's binding expressions observe LiveData for as long as the view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The menu provider is registered with the view lifecycle owner, so it goes away when this
        // view is destroyed.
        setupMenu();
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        observeViewModel();
        // Setting Date after the observers exist makes the sort observer run loadAlbum for the
        // first load. It also resets the order to Date each time the view is recreated.
        getViewModel().getSortType().setValue(SortType.Date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the views are not held once the view is gone; getBinding throws if it is
        // called after this.
        binding = null;
    }

    //#endregion
    //----- GETTERS/SETTERS-----------------------------------------------------------------------------
    //#region GETTERS/SETTTERS

    public final int getColumnCount() {
        // Reads the column count from integer resources on every call, choosing the landscape
        // value only in landscape orientation.
        return (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) ?
                getResources().getInteger(R.integer.tabletColumnsLandscape)
                : getResources().getInteger(R.integer.tabletColumns);
    }

    //#endregion
    //----- GETTERS/SETTERS-----------------------------------------------------------------------------
    //#region GETTERS/SETTTERS

    public final FragmentGalleryBinding getBinding() {
        FragmentGalleryBinding _binding = binding;
        // Throws when binding is null, which is the case before onCreateView and after
        // onDestroyView.
        Intrinsics.checkNotNull(_binding);
        return _binding;
    }

    public final void setViewModel(GalleryViewModel galleryViewModel) {
        Intrinsics.checkNotNullParameter(galleryViewModel, "<set-?>");
        viewModel = galleryViewModel;
    }

    public final GalleryViewModel getViewModel() {
        GalleryViewModel galleryViewModel = viewModel;
        if (galleryViewModel != null) {
            return galleryViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    public final void setMainViewModel(MainViewModel newMainViewModel) {
        Intrinsics.checkNotNullParameter(newMainViewModel, "<set-?>");
        mainViewModel = newMainViewModel;
    }

    public final MainViewModel getMainViewModel() {
        MainViewModel currentMainViewModel = mainViewModel;
        if (currentMainViewModel != null) {
            return currentMainViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
        return null;
    }

    //#endregion
    //----- -----------------------------------------------------------------------------

    public final void setupMenu() {
        FragmentActivity activity = requireActivity();
        activity.addMenuProvider(new MenuProvider() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                // postValue applies the new sort type later on the main thread rather than at
                // once; the sort observer then reloads the album in that order.
                if (menuItem.getItemId() == R.id.sortByDate) {
                    GalleryFragment.this.getViewModel().getSortType().postValue(SortType.Date);
                } else if (menuItem.getItemId() == R.id.sortByName) {
                    GalleryFragment.this.getViewModel().getSortType().postValue(SortType.Filename);
                } else if (menuItem.getItemId() == R.id.sortBySize) {
                    GalleryFragment.this.getViewModel().getSortType().postValue(SortType.Size);
                } else {
                    // Returning false leaves items other than the three sort entries to other menu
                    // handlers.
                    return false;
                }
                return true;
            }

            @Override
            public void onMenuClosed(Menu menu) {
                MenuProvider.super.onMenuClosed(menu);
            }

            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_sort, menu);
            }

            @Override
            public void onPrepareMenu(Menu menu) {
                MenuProvider.super.onPrepareMenu(menu);
            }
        }, getViewLifecycleOwner());
    }

    public final void loadAlbum(SortType it) {
        getMainViewModel().getLoading().setValue(true);
        // Requires a string argument "albumPath"; checkNotNull throws if it is absent.
        String folderPath = requireArguments().getString("albumPath");
        Intrinsics.checkNotNull(folderPath);
        // The load runs inside this call on the thread that runs the observer. The result is
        // written with setValue, which in turn reaches updateList.
        getViewModel().getVideos().setValue(AlbumLoader.load(requireContext(), folderPath, it, isSelectable(), false, 0, 48, null));
    }
}
