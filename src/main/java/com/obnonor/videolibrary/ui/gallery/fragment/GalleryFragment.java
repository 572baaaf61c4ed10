package com.obnonor.videolibrary.ui.gallery.fragment;

import android.content.Context;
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
import androidx.navigation.fragment.a;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AlbumLoader;
import unnamed.EP;
import unnamed.FragmentGalleryBinding;
import unnamed.GalleryAdapter;
import unnamed.GalleryViewModel;
import unnamed.HN;
import unnamed.Ids;
import unnamed.Integers;
import unnamed.J9;
import unnamed.MainViewModel;
import unnamed.Menus;
import unnamed.NavigationUtils;
import unnamed.PN;
import unnamed.QN;
import unnamed.SortType;
import unnamed.TE;
import unnamed.VideoPojo;
import unnamed.iy;
import unnamed.tg0;
import unnamed.th0;
import unnamed.uz;

/**
 *  @Descripcion
 *
 *               Fragmento que muestra en una cuadrícula los elementos del álbum indicado en "albumPath".
 *
 */
public class GalleryFragment extends iy {

    //----- VARIABLES -----------------------------------------------------------------------------
    //#region VARIABLES

    public FragmentGalleryBinding binding;
    public GalleryViewModel viewModel;
    public MainViewModel mainViewModel;
    public GalleryAdapter adapter;

    //#endregion
    //----- TO OVERRIDE -----------------------------------------------------------------------------
    //#region TO OVERRIDE

    /**
     * @return {@link GalleryAdapter}, adapter utilizado para mostrar los items.
     */
    public GalleryAdapter createAdapter() {
        // Only entries of type TYPE_ITEM navigate on click; any other type, such as a header, is
        // ignored.
        return new GalleryAdapter(new uz() {
            @Override
            public Object b(Object p0) {
                onVideoClicked((VideoPojo) p0);
                return th0.a;
            }

            public final void onVideoClicked(VideoPojo videoPojo) {
                TE.f(videoPojo, "it");
                if (videoPojo.getType() == VideoPojo.TYPE_ITEM) {
                    // The shared loading flag is set to true before navigating away.
                    getMainViewModel().getLoading().k(true);
                    // In this class this is always null; a subclass overrides getActionId to give
                    // clicks a destination.
                    Integer albumWithPlayerId = getActionId();
                    Bundle args = J9.a(tg0.a("videoPojo", videoPojo));
                    NavigationUtils.navigate(a.a(GalleryFragment.this), albumWithPlayerId, args);
                }
            }
        });
    }

    /**
     * @return [Integer], el ID de navegación utilizado al pulsar un elemento, o null.
     */
    public Integer getActionId() {
        // No destination by default, so a subclass must override this for item clicks to open
        // anything.
        return null;
    }

    /**
     * @return [Boolean], indica si los elementos serán seleccionables, por defecto es false.
     */
    public boolean isSelectable() {
        // This value is passed to AlbumLoader.load every time the album is loaded.
        return false;
    }

    //#endregion
    //----- PRIVATE -----------------------------------------------------------------------------
    //#region PRIVATE

    /**
     * Creamos el {@link RecyclerView.Adapter} y lo configuramos.
     */
    private void setupRecyclerView() {
        // The adapter field must be assigned before the span lookup below reads it.
        adapter = createAdapter();
        // The column count is read once here, so the grid and the header span always use the same
        // value.
        int columnCount = getColumnCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(s(), columnCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Headers take every span and fill a whole row, and other items take one cell;
                // with 3 columns, a header fills its row and items sit three per row.
                return (adapter.e(position) == VideoPojo.TYPE_HEADER) ?
                        columnCount : 1;
            }
        });
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setAdapter(adapter);
        // This tells RecyclerView that changes to the adapter's content do not change its size, so
        // it can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Observamos los cambios del ViewModel.
     */
    private void observeViewModel() {
        // Every list that arrives clears the loading flag set by loadAlbum or by the click
        // handler.
        getViewModel().getVideos()
                .g(d0(),
                        new CallbackWrapper(new uz() {

                            @Override
                            public Object b(Object p0) {
                                updateList((ArrayList<VideoPojo>) p0);
                                return th0.a;
                            }

                            private final void updateList(ArrayList<VideoPojo> newList) {
                                adapter.submitList(newList);
                                getMainViewModel().getLoading().k(false);
                            }
                        })
                );

        // Each new sort type reloads the album, and null values are skipped.
        getViewModel().getSortType()
                .g(d0(),
                        new CallbackWrapper(new uz() {

                            @Override
                            public Object b(Object p0) {
                                onSortChanged((SortType) p0);
                                return th0.a;
                            }

                            private final void onSortChanged(SortType it) {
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
    public View C0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TE.f(inflater, "inflater");
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        // GalleryViewModel is scoped to this fragment, while MainViewModel is scoped to the
        // activity, so the loading flag is shared with it.
        setViewModel(new ViewModelProvider(this)
                .get(GalleryViewModel.class));
        FragmentActivity parentActivity = A1();
        TE.c(parentActivity);
        setMainViewModel(new ViewModelProvider(parentActivity)
                .get(MainViewModel.class));
        // Loading stays true until the first list reaches the videos observer.
        getMainViewModel().getLoading().k(true);
        FragmentGalleryBinding binding = getBinding();
        binding.setViewModel(getViewModel());
        binding.I(d0());
        setupMenu();
        return getBinding().s();
    }

    @Override
    public void X0(View view, Bundle savedInstanceState) {
        TE.f(view, "view");
        super.X0(view, savedInstanceState);
        // The adapter has to exist before the observers submit lists to it.
        setupRecyclerView();
        observeViewModel();
        // This runs after observeViewModel so that the sort observer sees Date and triggers the
        // first load; any sort chosen before the view was recreated is overwritten.
        getViewModel().getSortType().k(SortType.Date);
    }

    @Override
    public void F0() {
        super.F0();
        // The binding is cleared, so getBinding must not be called after this point.
        binding = null;
    }

    //#endregion
    //----- GETTERS/SETTERS-----------------------------------------------------------------------------
    //#region GETTERS/SETTTERS

    public final int getColumnCount() {
        // Landscape has its own column count resource, and every other orientation uses
        // tabletColumns.
        return (Configuration.ORIENTATION_LANDSCAPE == T().getConfiguration().orientation) ?
                T().getInteger(Integers.tabletColumnsLandscape)
                : T().getInteger(Integers.tabletColumns);
    }

    //#endregion
    //----- GETTERS/SETTERS-----------------------------------------------------------------------------
    //#region GETTERS/SETTTERS

    public final FragmentGalleryBinding getBinding() {
        // The field is read once, so the check and the return both use the same value.
        FragmentGalleryBinding _binding = binding;
        TE.c(_binding);
        return _binding;
    }

    public final void setViewModel(GalleryViewModel galleryViewModel) {
        TE.f(galleryViewModel, "<set-?>");
        viewModel = galleryViewModel;
    }

    public final GalleryViewModel getViewModel() {
        GalleryViewModel galleryViewModel = viewModel;
        if (galleryViewModel != null) {
            return galleryViewModel;
        }
        // This is reached only while setViewModel has not been called yet.
        TE.t("viewModel");
        return null;
    }

    public final void setMainViewModel(MainViewModel newMainViewModel) {
        TE.f(newMainViewModel, "<set-?>");
        mainViewModel = newMainViewModel;
    }

    public final MainViewModel getMainViewModel() {
        MainViewModel currentMainViewModel = mainViewModel;
        if (currentMainViewModel != null) {
            return currentMainViewModel;
        }
        // This is reached only while setMainViewModel has not been called yet.
        TE.t("mainViewModel");
        return null;
    }

    //#endregion
    //----- -----------------------------------------------------------------------------

    public final void setupMenu() {
        final GalleryFragment GalleryFragment = this;
        HN activity = GalleryFragment.A1();
        TE.e(activity, "requireActivity(...)");
        activity.B(new QN() {

            @Override
            public boolean a(MenuItem menuItem) {
                TE.f(menuItem, "menuItem");
                // Each sort item changes the sort type, and the sort observer then reloads the
                // album.
                if (menuItem.getItemId() == Ids.sortByDate) {
                    GalleryFragment.this.getViewModel().getSortType().m(SortType.Date);
                } else if (menuItem.getItemId() == Ids.sortByName) {
                    GalleryFragment.this.getViewModel().getSortType().m(SortType.Filename);
                } else if (menuItem.getItemId() == Ids.sortBySize) {
                    GalleryFragment.this.getViewModel().getSortType().m(SortType.Size);
                } else {
                    // Unknown items return false, which leaves them unhandled here.
                    return false;
                }
                return true;
            }

            @Override
            public void b(Menu menu) {
                PN.a(this, menu);
            }

            @Override
            public void c(Menu menu, MenuInflater menuInflater) {
                TE.f(menu, "menu");
                TE.f(menuInflater, "menuInflater");
                menuInflater.inflate(Menus.menu_sort, menu);
            }

            @Override
            public void d(Menu menu) {
                PN.b(this, menu);
            }
        }, d0());
    }

    public final void loadAlbum(SortType it) {
        getMainViewModel().getLoading().k(true);
        // The fragment's arguments must contain a non-null "albumPath" string.
        String folderPath = B1().getString("albumPath");
        TE.c(folderPath);
        EP liveData = getViewModel().getVideos();
        Context requireContext = C1();
        TE.e(requireContext, "requireContext(...)");
        // The loaded result replaces the videos value, and the videos observer then submits it to
        // the adapter.
        liveData.k(AlbumLoader.load(requireContext, folderPath, it, isSelectable(), false, 0, 48, null));
    }
}
