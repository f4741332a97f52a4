package panels

/** Bottom panel value emitted by OnBoardingViewModel.bottomPanel; HomeFragment only stores it. */
class BottomPanel
