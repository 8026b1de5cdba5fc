/*
 * Opens a 640x480 window with a 16-bit 565 surface, initializes every effect up front, then plays
 * each one for five seconds, passing the elapsed milliseconds to run and repainting about every 10
 * ms. Teardown follows the same order: every effect's end, then the frame's.
 */
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

// Arranque: una ventana de 640x480 que muestra los efectos por turno
public class Demo
{
  public static void main(String[] args) throws InterruptedException
  {
    final int TIEMPO_EFECTO = 5000;
    FrameGrafico grafico = new FrameGrafico();
    // Cerrar la ventana termina el programa
    grafico.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    });
    grafico.init(640, 480, BufferedImage.TYPE_USHORT_565_RGB);
    
    // Array order is play order.
    Efecto efectos[] = { new EfectoClear(), new Roto(), new Plasma(), new EfectoAlgo() };
    for(Efecto efecto : efectos)
    {
      efecto.init();
    }
    
    for(Efecto efecto : efectos)
    {
      efecto.inicio();
      final long lInicio = System.currentTimeMillis();
      int ms;
      // ms counts from this effect's inicio, so each animation starts near 0 and stays below 5000.
      while((ms = (int) (System.currentTimeMillis() - lInicio)) < TIEMPO_EFECTO)
      {
        efecto.run(grafico, ms);
        // A fresh Graphics is taken each frame and disposed right after painting.
        Graphics grf = grafico.getGraphics();
        grafico.update(grf);
        grf.dispose();
        Thread.sleep(10);
      }
      efecto.fin();
    }
    
    // Effects are ended only after all have played.
    for(Efecto efecto : efectos)
    {
      efecto.end();
    }
    grafico.end();
  }
}
// fin de class
