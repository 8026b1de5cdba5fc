/*
 * Each test gets a fresh frame from setUp and draws effects through dibujar, which checks run's
 * result and that the lock was released. It then compares copies of the raw short pixel array.
 * iniciar re-initializes the same frame with another size or surface type, so tests can check that
 * failing runs still free the lock. tearDown closes the frame after every test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Pruebas sobre un FrameGrafico iniciado como lo inicia Demo
public class EfectosTest
{
  @Before
  public void setUp() throws AWTException
  {
    grafico = new FrameGrafico();
    iniciar(640, 480, BufferedImage.TYPE_USHORT_565_RGB);
  }
  
  /**
   * Called again on the already initialized frame to swap its size or surface type.
   */
  void iniciar(int iSizeX, int iSizeY, int iSurfaceType) throws AWTException
  {
    grafico.init(iSizeX, iSizeY, iSurfaceType);
    // AWT pinta la ventana recién abierta con el cerrojo tomado: se espera a que termine
    new Robot().waitForIdle();
  }
  
  @After
  public void tearDown()
  {
    grafico.end();
  }
  
  short[] buffer()
  {
    // The cast holds only while the surface is a ushort type, as setUp makes it.
    return ((DataBufferUShort) grafico.imgBackBuffer.getRaster().getDataBuffer()).getData();
  }
  
  // Corre el efecto y devuelve una copia de lo dibujado
  short[] dibujar(Efecto efecto, int ms)
  {
    // run returns true once the effect has been initialized.
    assertTrue(efecto.run(grafico, ms));
    assertFalse(grafico.isLocked());
    // Cloned because the next run overwrites the same array, and frames are compared pairwise.
    return buffer().clone();
  }
  
  Set<Short> colores(short[] imagen)
  {
    Set<Short> colores = new HashSet<Short>();
    for(short color : imagen)
    {
      colores.add(color);
    }
    return colores;
  }
  
  @Test
  public void updatePintaElBackBuffer()
  {
    // Pixel (x=20, y=10) sits at 10*640 + 20 = 6420; 0xF800 sets all five red bits in 565.
    buffer()[10*640 + 20] = (short) 0xF800;
    BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    
    grafico.update(img.createGraphics());
    
    assertEquals(grafico.imgBackBuffer.getRGB(20, 10), img.getRGB(20, 10));
    // Full red in 565 reads back as 0xFF0000 once the alpha bits are masked off.
    assertEquals(0xFF0000, img.getRGB(20, 10) & 0xFFFFFF);
  }
  
  @Test
  public void conElCerrojoTomadoNadaPinta()
  {
    buffer()[0] = (short) 0xF800;
    BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    EfectoClear clear = new EfectoClear();
    clear.init();
    // With the lock held, update leaves img black and clear leaves pixel 0 at 0xF800.
    assertTrue(grafico.lock());
    
    grafico.update(img.createGraphics());
    clear.run(grafico, 5);
    
    assertEquals(0, img.getRGB(0, 0) & 0xFFFFFF);
    assertEquals((short) 0xF800, buffer()[0]);
    // The lock is still held after both calls, so releasing it must succeed.
    assertTrue(grafico.unLock());
  }
  
  @Test
  public void endCierraElFrame()
  {
    EfectoClear clear = new EfectoClear();
    clear.init();
    
    grafico.end();
    
    // After end, isOk reports false.
    assertFalse(grafico.isOk());
    // Sin back buffer el efecto no dibuja, pero sigue iniciado
    assertTrue(clear.run(grafico, 5));
  }
  
  @Test
  public void clearLlenaConLosBitsBajosDeMs() throws AWTException
  {
    EfectoClear clear = new EfectoClear();
    clear.init();
    short[] esperado = new short[640*480];
    for(int ms : new int[] { 1234, 65537 })
    {
      // The cast keeps the low 16 bits, so 65537 (0x10001) fills with 1 and 1234 is unchanged.
      Arrays.fill(esperado, (short) ms);
      assertArrayEquals(esperado, dibujar(clear, ms));
    }
    
    // Con una superficie de 32 bits el cast falla, pero el cerrojo queda libre
    iniciar(640, 480, BufferedImage.TYPE_INT_ARGB);
    assertThrows(ClassCastException.class, () -> clear.run(grafico, 5));
    assertFalse(grafico.isLocked());
  }
  
  @Test
  public void rotoDibujaLaTexturaYGira() throws AWTException
  {
    Roto roto = new Roto();
    roto.init();
    
    short[] imagen = dibujar(roto, 1000);
    
    // 565 black, red, green and blue; every drawn pixel must be one of them.
    Set<Short> textura = new HashSet<Short>(Arrays.asList((short) 0, (short) 0xF800, (short) 0x07E0, (short) 0x001F));
    assertTrue(textura.containsAll(colores(imagen)));
    // More than one color rules out a blank or uniform frame.
    assertTrue(colores(imagen).size() > 1);
    // A different ms must produce a different frame.
    assertFalse(Arrays.equals(imagen, dibujar(roto, 2000)));
    
    // Un back buffer menor que 640x480 se desborda, pero el cerrojo queda libre
    iniciar(320, 240, BufferedImage.TYPE_USHORT_565_RGB);
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> roto.run(grafico, 5));
    assertFalse(grafico.isLocked());
  }
  
  @Test
  public void plasmaDibujaYSeMueve()
  {
    Plasma plasma = new Plasma();
    plasma.init();
    
    short[] imagen = dibujar(plasma, 1000);
    
    assertTrue(colores(imagen).size() > 1);
    assertFalse(Arrays.equals(imagen, dibujar(plasma, 2000)));
  }
  
  @Test
  public void algoSoloCorreIniciado()
  {
    EfectoAlgo algo = new EfectoAlgo();
    
    // Before init, run reports false.
    assertFalse(algo.run(grafico, 5));
    
    algo.init();
    // dibujar asserts the run succeeded and left the lock free.
    dibujar(algo, 5);
  }
  
  
  /**
   * Replaced by setUp before every test.
   */
  FrameGrafico grafico;
}
// fin de class
